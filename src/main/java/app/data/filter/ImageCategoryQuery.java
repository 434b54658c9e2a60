/*
 * Lists image files from the media store's image table, using the base selection and the base
 * dotted-name check.
 */
package app.data.filter;

import android.content.Context;
import android.net.Uri;

import app.media.MediaQueryLoader;

public final class ImageCategoryQuery extends CategoryQuery {
    @Override
    public Uri getUri() {
        return MediaQueryLoader.imageUri;
    }

    public ImageCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }
}
