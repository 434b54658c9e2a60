/*
 * Lists video files from the media store's video table, using the base selection and the base
 * dotted-name check.
 */
package app.data.filter;

import android.content.Context;
import android.net.Uri;

import app.media.MediaQueryLoader;

public final class VideoCategoryQuery extends CategoryQuery {
    @Override
    public Uri getUri() {
        return MediaQueryLoader.videoUri;
    }

    public VideoCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }
}
