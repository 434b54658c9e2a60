package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.io.File;
import java.io.IOException;

public final class VideoThumbnailLoader extends BitmapLoader {

    /**
     * Loads a thumbnail bitmap for a video file.
     *
     * The thumbnail size is specified by the default size (512x384).
     *
     * @param fullPath The full path to the video file.
     * @param type The type of the file (see {@link app.fileinfo.FileTypes}).
     * @return The created {@link Bitmap} thumbnail, or null if loading fails.
     */
    @Override
    public Bitmap load(String fullPath, int type) {
        Bitmap result = null;
        try {
            // The File and Size overload of createVideoThumbnail exists only from API 29. Older
            // devices, or a missing method, yield null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                result =
                        ThumbnailUtils.createVideoThumbnail(new File(fullPath), defaultSize, null);
        } catch (IOException | NoSuchMethodError ignored) {
            // No thumbnail could be created; null is returned
        }
        // Null when the version check fails or thumbnail creation throws.
        return result;
    }

    public VideoThumbnailLoader(Context context) {
        super(context);
    }

}
