/*
 * Watches a media content provider URI and reports its changes through ChangeWatcher's debounced
 * update. startWatching creates a fresh inner ContentChangeObserver on the main looper, picks the
 * provider URI from the page type and registers the observer for that URI and its descendants.
 * Each onChange schedules an update, which ends in the listener's onContentChanged. stopWatching
 * unregisters that observer and drops the reference to it.
 */
package app.observer;

import static app.filemanager.util.AppExtensionsKt.getLogger;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.media.MediaQueryLoader;
import app.fileinfo.PageType;
import app.filemanager.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ContentWatcher extends ChangeWatcher
{
	public ContentChangeObserver observer;

	/**
	 * Keeps the page type, observed URI and resolver so that stopWatching can log them and
	 * unregister from the same resolver.
	 */
	public final class ContentChangeObserver extends ContentObserver
	{
		public final Context context;
		
		public PageType pageType;
		
		public Uri uri;
		
		public ContentResolver resolver;

		public ContentChangeObserver(final Context mContext, final Handler handler) {
			super(handler);
			Intrinsics.checkNotNullParameter(ContentWatcher.this, "this$0");
			Intrinsics.checkNotNullParameter(mContext, "mContext");
			this.context = mContext;
		}
		
		@Override
		public void onChange(final boolean selfChange) {
			ContentWatcher.this.scheduleUpdate();
		}

		@Override
		public void onChange(final boolean selfChange, final Uri uri) {
			final AppLogger logger = getLogger(this);
	StringBuilder message = new StringBuilder().append("onChange uri ");
	String uriText;
        if (uri == null) {
            uriText = "uri is null";
        } else if ((uriText = uri.toString()) == null) {
			uriText = "uri is null";
		}

		logger.debug(message.append(uriText).toString());
		ContentWatcher.this.scheduleUpdate();
        }
    }

	public ContentWatcher(final Context context, final ChangeWatcher.UpdateListener updateListener) {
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
	public void startWatching(final String path, final PageType pageType) {
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		getLogger(this).debug("start observer");
		super.startWatching(path, pageType);
		ContentChangeObserver contentObserver = new ContentChangeObserver(this.context, new Handler(Looper.getMainLooper()));
		this.observer = contentObserver;
		if (contentObserver != null) {
			Uri providerUri = MediaQueryLoader.filesUri;
			Intrinsics.checkNotNullParameter(pageType, "type");
			contentObserver.pageType = pageType;
			Intrinsics.checkNotNull(pageType);
			// choose the provider URI to observe for this page type
			switch (pageType.ordinal()) {
			case 2:
				providerUri = MediaQueryLoader.imageUri;
				break;
			case 3:
				providerUri = MediaQueryLoader.videoUri;
				break;
			case 4:
				providerUri = MediaQueryLoader.audioUri;
				break;
			case 6:
				providerUri = MediaQueryLoader.downloadsUri;
			}

			contentObserver.uri = providerUri;
			getLogger(contentObserver).debug("mPageType = " + contentObserver.pageType + ", mProviderUri = " + contentObserver.uri);
			// The resolver is fetched once per observer and cleared again by stopWatching.
			if (contentObserver.resolver == null) {
				contentObserver.resolver = contentObserver.context.getContentResolver();
			}

			try {
				ContentResolver resolver = contentObserver.resolver;
				Intrinsics.checkNotNull(resolver);
				// Unregistering first has no effect on an observer that is not registered, and it
				// leaves at most one registration of this observer.
				resolver.unregisterContentObserver((ContentObserver)contentObserver);
				resolver = contentObserver.resolver;
				Intrinsics.checkNotNull(resolver);
				providerUri = contentObserver.uri;
				Intrinsics.checkNotNull(providerUri);
				// Passing true also delivers changes to URIs below the observed one, such as
				// single media items.
				resolver.registerContentObserver(providerUri, true, contentObserver);
                return;
			} catch (SecurityException e) {
				e.printStackTrace();
            }
        }
    }

	@Override
	public void stopWatching(final String path, final PageType pageType) {
		Intrinsics.checkNotNullParameter(path, "path");
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		super.stopWatching(path, pageType);
		final ContentChangeObserver contentObserver;
        if ((contentObserver = this.observer) != null) {
			getLogger(contentObserver).debug("stop observer mPageType = " + contentObserver.pageType + ", mProvider = " + contentObserver.uri);
			if (contentObserver.resolver != null) {
				ContentResolver resolver = contentObserver.resolver;
				Intrinsics.checkNotNull(resolver);
				resolver.unregisterContentObserver((ContentObserver)contentObserver);
				// Clearing the resolver means a repeated stopWatching does not try to unregister
				// again.
				contentObserver.resolver = null;
            }
        }

        this.observer = null;
    }
}
