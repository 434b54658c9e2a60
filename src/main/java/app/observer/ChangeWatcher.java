/*
 * Base for observers that tell an UpdateListener when the shown content or the app's preferences
 * change. Subclasses call scheduleUpdate on each change, which posts message 1 to a handler. The
 * handler's UpdateMessageCallback later calls notifyContentChanged, and each subclass forwards
 * that to the listener. startWatching registers the watcher on the app preferences and
 * stopWatching unregisters it, so calls must come in pairs and in that order.
 */
package app.observer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.data.loader.ChildCountLoader;
import app.fileinfo.PageType;
import app.filemanager.util.FilePreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for watchers that collapse change events into one delayed notifyContentChanged call and
 * forward preference changes to the listener.
 */
public abstract class ChangeWatcher implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * The handler is built with the looper of the thread that constructs the watcher, so delayed
	 * updates run on that thread.
	 */
	public Handler handler;
	public final Context context;
	public SharedPreferences preferences;
	public final ChangeWatcher.UpdateListener listener;
	
	public abstract void notifyContentChanged();

	public void startWatching(final String path, final PageType pageType) {
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		final SharedPreferences prefs = FilePreferences.getPreferences(context);
		Intrinsics.checkNotNullParameter(prefs, "<set-?>");
		this.preferences = prefs;
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	public void stopWatching(final String path, final PageType pageType) {
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		final SharedPreferences prefs;
        // Calling stopWatching before startWatching has set the preferences throws
        // UninitializedPropertyAccessException.
        if ((prefs = this.preferences) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSharePreference");
            throw (RuntimeException)null;
        } else {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }
	
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences preferences, final String key)
	{
		this.listener.onPreferenceChanged(key);
	}
	
	public ChangeWatcher(final Context mContext, final ChangeWatcher.UpdateListener mUpdateListener) {
		Intrinsics.checkNotNullParameter(mContext, "mContext");
		Intrinsics.checkNotNullParameter(mUpdateListener, "mUpdateListener");
		this.context = mContext;
		this.listener = mUpdateListener;
		this.handler = new Handler((Handler.Callback)(new UpdateMessageCallback(this)));
	}

	public void scheduleUpdate() {
		final ChildCountLoader loader = ChildCountLoader.getInstance();
		Intrinsics.checkNotNull(loader);
		// The child count cache is cleared on every change, even when the update itself is pushed
		// back.
		loader.clearCache();
		// debounce: bursts of changes end in a single update 1.5 s later
		if (this.handler.hasMessages(1)) {
			this.handler.removeMessages(1);
		}

		// Example: changes at 0 s, 1 s and 2 s each move the message later, so the listener is
		// told once, at 3.5 s.
		this.handler.sendEmptyMessageDelayed(1, 1500L);
	}

	public interface UpdateListener
	{
		void onContentChanged();

		void onPreferenceChanged(String key);
	}
}
