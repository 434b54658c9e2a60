package app.filetype;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Function reference to the FileManager constructor, used as the SingletonHolder creator
public final class ManagerFactory implements Function1<Context, FileManager>
{
	public static final ManagerFactory INSTANCE = new ManagerFactory();

	public ManagerFactory()
	{
    }

    @Override
    public FileManager invoke(Context context)
    {
        // A null context fails here before any FileManager is built.
        Intrinsics.checkNotNullParameter(context, "p0");
        return new FileManager(context);
    }
}
