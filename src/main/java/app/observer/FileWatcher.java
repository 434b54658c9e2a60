/*
 * Watches directories on disk and reports changes through ChangeWatcher's debounced update. One
 * PathObserver per path is kept in a map for the watcher's lifetime. startWatching reuses that
 * observer, stopping it first, or creates and stores a new one, then starts it. stopWatching stops
 * the observer but leaves it in the map for the next start. Each relevant event that names a file
 * schedules an update, which ends in the listener's onContentChanged.
 */
package app.observer;

import static app.filemanager.util.AppExtensionsKt.getLogger;

import android.content.Context;
import android.os.FileObserver;

import app.fileinfo.PageType;
import app.filemanager.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

public final class FileWatcher extends ChangeWatcher
{
	/**
	 * Entries are only ever added, so a path that is started again gets the same observer back.
	 */
	public HashMap<String, PathObserver> observers = new HashMap<>();
	
	public final class PathObserver extends FileObserver
	{
		public PathObserver(final File file) {
			// 4034 = MODIFY | MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF
			super(file, 4034);
			Intrinsics.checkNotNullParameter(FileWatcher.this, "this$0");
			Intrinsics.checkNotNull(file);
		}
		
		@Override
		public void onEvent(final int event, final String path) {
			// Only bits inside the watched mask count. An event outside it, or one with a null
			// path such as an event on the watched directory itself, is logged and ignored.
			int mask = event & 4034;
            getLogger(this).debug("onEvent Mask : " + mask + ", event :" + event + ", path :" + path);
            if (mask > 0 && path != null) {
				FileWatcher.this.scheduleUpdate();
			} else {
				AppLogger logger = getLogger(this);
	StringBuilder message = new StringBuilder().append("OnEvent :  ").append(event).append(" is ignored (").append(path);
	logger.debug(message.append(")").toString());
			}
		}
	}

	public FileWatcher(final Context context, final ChangeWatcher.UpdateListener updateListener)
	{
		super(context, updateListener);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(updateListener, "updateListener");
	}

	@Override
	public void notifyContentChanged() {
		getLogger(this).debug(" contentChanged");
		this.listener.onContentChanged();
	}

	@Override
	public void startWatching(final String path, final PageType pageType)
	{
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		super.startWatching(path, pageType);
		PathObserver pathObserver = (PathObserver)this.observers.get(path);
		if (pathObserver != null) {
			pathObserver.stopWatching();
		} else {
			pathObserver = new PathObserver(new File(path));
			this.observers.put(path, pathObserver);
		}

		getLogger(this).debug("START observer path = " + path + ", pageType = " + pageType);
		pathObserver.startWatching();
	}

	@Override
	public void stopWatching(final String path, final PageType pageType) {
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		super.stopWatching(path, pageType);
		final PathObserver pathObserver;
        // For a path that was never started, only the preference listener is removed.
        if ((pathObserver = (PathObserver)this.observers.get(path)) != null) {
			pathObserver.stopWatching();
			getLogger(this).debug("STOP observer path = " + path + ", pageType = " + pageType);
		}
	}
}
