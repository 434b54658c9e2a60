package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Size;

/**
 * Abstract class for loading bitmaps according to file type.
 */
public abstract class BitmapLoader {

    public static final Companion Companion = new Companion();
    /**
     * Requested size for video thumbnails; VideoThumbnailLoader passes it as the target size.
     */
    public static final Size defaultSize = new Size(512, 384);
    public final Context context;

    /**
     * Loads a bitmap from a file path.
     *
     * @param fullPath The full path to the file from which to load the bitmap.
     * @param type The type of the file (see {@link app.fileinfo.FileTypes}).
     * @return The loaded {@link Bitmap}, or null if loading fails.
     */
    public abstract Bitmap load (String fullPath, int type);

    public BitmapLoader(Context mContext) {
        this.context = mContext;
    }

    /**
     * Crops the centered square of the bitmap and scales it to size x size.
     */
    public final Bitmap cropSquare(Bitmap bitmap, int size) {
        Rect source;
        Bitmap result = null;
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int xStart, yStart, xEnd, yEnd;
            // The crop side equals the shorter dimension, offset to stay centred. For 400x300:
            // halfSize = 200 - 150 = 50, so the source is (50, 0, 350, 300).
            if (bitmapWidth > bitmapHeight) {
                int widthCenter = bitmapWidth / 2;
                int heightCenter = bitmapHeight / 2;
                int halfSize = widthCenter - heightCenter;

                xStart = halfSize;
                yStart = 0;
                xEnd = halfSize + bitmapHeight;
                yEnd = bitmapHeight;
            } else {
                int widthCenter2 = bitmapWidth / 2;
                int heightCenter2 = bitmapHeight / 2;
                int halfSize2 = heightCenter2 - widthCenter2;

                xStart = 0;
                yStart = halfSize2;
                xEnd = bitmapWidth;
                yEnd = halfSize2 + bitmapWidth;
            }
            source = new Rect(xStart, yStart, xEnd, yEnd);
            Rect dest = new Rect(0, 0, size, size);
            // RGB_565 and ALPHA_8 are kept. Every other config, including a null one, becomes
            // ARGB_8888.
            Bitmap.Config config =
                    (bitmap.getConfig() == Bitmap.Config.RGB_565 ||
                            bitmap.getConfig() == Bitmap.Config.ALPHA_8)
                            ? bitmap.getConfig()
                            : Bitmap.Config.ARGB_8888;

            // A size of zero or less makes createBitmap throw IllegalArgumentException, which is
            // caught, and null is returned.
            Bitmap bitmapSquare = Bitmap.createBitmap(size, size, config);

            Paint mCropPaint = new Paint();
            // Filtering smooths the image when the crop is scaled to size x size.
            mCropPaint.setFilterBitmap(true);

            Canvas mCropCanvas = new Canvas();
            mCropCanvas.setBitmap(bitmapSquare);
            mCropCanvas.drawBitmap(bitmap, source, dest, mCropPaint);
            // Detaches the canvas so it no longer holds the target bitmap.
            mCropCanvas.setBitmap(null);
            result = bitmapSquare;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Companion object for [BitmapLoader].
     */
    public static final class Companion {

    }

}
