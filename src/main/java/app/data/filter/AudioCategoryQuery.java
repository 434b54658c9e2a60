/*
 * Lists audio files from the media store's audio table, using the base selection and the base
 * dotted-name check.
 */
package app.data.filter;

import android.content.Context;
import android.net.Uri;

import app.media.MediaQueryLoader;

public final class AudioCategoryQuery extends CategoryQuery {
    @Override
    public Uri getUri() {
        return MediaQueryLoader.audioUri;
    }

    public AudioCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }
}
