/*
 * Holds the Context a file manager works with. Its Companion is a process-wide SingletonHolder
 * whose getOrCreate builds the single FileManager through ManagerFactory, using the context of the
 * first call.
 */
package app.filetype;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileManager
{
	public static final FileManager.Companion Companion = new Companion((DefaultConstructorMarker)null);

	public final Context context;
	
	/**
	 * Primary constructor
	 */
	public FileManager(final Context mContext) {
		Intrinsics.checkNotNullParameter(mContext, "mContext");
		this.context = mContext;
	}

	public final static class Companion extends SingletonHolder<FileManager, Context>
	{
		public Companion(final DefaultConstructorMarker $constructor_marker) {
			super(ManagerFactory.INSTANCE);
		}
	}
}
