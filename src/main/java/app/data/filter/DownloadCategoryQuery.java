/*
 * Lists downloaded files from the media store's downloads table. On versions before Q,
 * buildSelection also limits rows to the folder below.
 */
package app.data.filter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.media.MediaQueryLoader;

import java.io.File;

public final class DownloadCategoryQuery extends CategoryQuery {
    /**
     * The public Downloads folder, appended by its path into the selection.
     */
    public final File downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS);

    @Override
    public Uri getUri() {
        return MediaQueryLoader.downloadsUri;
    }

    public DownloadCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }
}
