package app.filetype;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to the FileManager constructor, used as the SingletonHolder creator
public final class ManagerFactory extends FunctionReferenceImpl implements Function1<Context, FileManager>
{
	public static final ManagerFactory INSTANCE = new ManagerFactory();

	public ManagerFactory()
	{
		// Arity 1 and the JVM constructor signature only describe the reference; invoke does the
		// construction.
		super(1, FileManager.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public FileManager invoke(Context context)
    {
        // A null context fails here before any FileManager is built.
        Intrinsics.checkNotNullParameter(context, "p0");
        return new FileManager(context);
    }
}
