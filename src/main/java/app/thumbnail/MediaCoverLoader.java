package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

public final class MediaCoverLoader extends BitmapLoader {

    /**
     * Loads the embedded cover image of a media file as a Bitmap.
     *
     * @param fullPath The file path of the media file.
     * @param type The type of the file.
     * @return The loaded {@link Bitmap} representing the media cover, or null if loading fails.
     */
    @Override
    public Bitmap load(String fullPath, int type) {
        Bitmap result = null;
        try (MediaMetadataRetriever media = new MediaMetadataRetriever()) {
            byte[] imageData = null;
            // Check if the file exists and has a non-zero length
            File file = new File(fullPath);
            // setDataSource is only called for an existing, non-empty file. Otherwise imageData
            // stays null and null is returned.
            if (file.exists() && file.length() > 0) {
                media.setDataSource(fullPath);
                // Get the embedded picture (album art)
                imageData = media.getEmbeddedPicture();
            }

            // Decode the byte array to a Bitmap if image data is present
            if (imageData != null) {
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                bfo.outHeight = 320;
                bfo.outWidth = 320;
                bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // With inSampleSize 1 the cover is decoded at full resolution.
                bfo.inSampleSize = 1;
                result =
                        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, bfo);
            }

            // Close the MediaMetadataRetriever
            media.close();
        }
        catch (Exception e) {
            // Every Exception and Error, including OutOfMemoryError, is caught, so load returns
            // null instead of propagating.
            e.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        return result;
    }

    public MediaCoverLoader(Context context) {
        super(context);
    }

}
