package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import app.filemanager.util.AppExtensionsKt;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class ImageThumbnailLoader extends BitmapLoader {

    /**
     * Used as the logger key when the file disappears before the EXIF read.
     */
    public static final Companion Companion2 = new Companion();

    /**
     * Loads a thumbnail bitmap for an image file.
     *
     * @param fullPath The full path to the image file.
     * @param type The type of the file (see {@link app.fileinfo.FileTypes}).
     * @return The loaded {@link Bitmap} thumbnail, or null if loading fails.
     */
    @Override
    public Bitmap load(String fullPath, int type) {
        Bitmap result = null;

        // Check if the file type is not unknown
        if (type != app.fileinfo.FileTypes.UNKNOWN) {
            Bitmap oriBitmap = null;
            // Load the image file using FileInputStream
            // try-with-resources ensures the fileInputStream is closed
            try (FileInputStream fileInputStream = new FileInputStream(fullPath)) {
                FileDescriptor fd = fileInputStream.getFD();

                // Decode image dimensions
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1; // No scaling applied yet
                options.inJustDecodeBounds = true; // Only decode dimensions
                // With inJustDecodeBounds set, no pixels are allocated. outWidth and outHeight are
                // filled, or set to -1 when the stream cannot be decoded.
                BitmapFactory.decodeFileDescriptor(fd, null, options);

                // Rejects undecodable images and images whose ARGB_8888 byte count (4 per pixel)
                // exceeds Integer.MAX_VALUE. The product is taken in long so it cannot overflow,
                // e.g. 40000x20000 gives 3.2e9 and is rejected.
                options = ((options.outWidth == -1 || options.outHeight == -1)
                        ||
                        (((long) options.outWidth) * 4 * ((long) options.outHeight) > Integer.MAX_VALUE))
                                ? null
                                : options;

                if (options != null) {
                    // Check if scaling is needed based on desired screen dimensions
                    int screenWidth = 320;
                    int screenHeight = 320;
                    int inSampleSize = 1;

                    if (options.outHeight > screenHeight || options.outWidth > screenWidth ) {
                        // Doubles the sample size while both halved dimensions stay at or above
                        // 320. For 4000x3000 the steps are 2, 4, 8 and then stop, so the image
                        // decodes at about 500x375.
                        while ((options.outHeight / 2) / inSampleSize >= screenHeight
                                && (options.outWidth / 2) / inSampleSize >= screenWidth) {
                            inSampleSize *= 2;
                        }
                    }

                    // Update options to decode the image with scaling
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false; // Decode the actual image
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888; // Set preferred config

                    // These are still the full-resolution bounds, so the crop rectangle is in
                    // original pixel coordinates, as decodeRegion expects.
                    int bitmapWidth = options.outWidth;
                    int bitmapHeight = options.outHeight;

                    Rect source;
                    int xStart, yStart, xEnd, yEnd;
                    if (bitmapWidth > bitmapHeight) {
                        // Centred square of the full image, e.g. 4000x3000 gives halfSize 500 and
                        // the source (500, 0, 3500, 3000).
                        int halfSize = (bitmapWidth - bitmapHeight) / 2;

                        xStart = halfSize;
                        yStart = 0;
                        xEnd = halfSize + bitmapHeight;
                        yEnd = bitmapHeight;
                    } else {
                        int halfSize2 = (bitmapHeight - bitmapWidth) / 2;

                        xStart = 0;
                        yStart = halfSize2;
                        xEnd = bitmapWidth;
                        yEnd = halfSize2 + bitmapWidth;
                    }
                    source = new Rect(xStart, yStart, xEnd, yEnd);

                    // These types are decoded as the centered square region only
                    boolean DEC = type == app.fileinfo.FileTypes.JPG
                            || type == 10
                            || type == app.fileinfo.FileTypes.PNG;

                    // DEC types decode only the centred square through BitmapRegionDecoder. All
                    // other types decode the whole image.
                    if (!DEC) {
                        oriBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                    } else {
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(fileInputStream, false);
                        oriBitmap = (decoder != null) ? decoder.decodeRegion(source, options) : null;
                        if (decoder != null) decoder.recycle();
                    }
                }
            } catch (Exception e) {
                // Any decode failure leaves oriBitmap null, so rotation and background compositing
                // are skipped.
                e.printStackTrace();
            }

            // Create a matrix for any necessary rotation based on EXIF data
            if (oriBitmap != null) {
                // If the file was removed after decoding, the bitmap is dropped and null is
                // returned.
                if (!new File(fullPath).exists()) {
                    AppExtensionsKt.getLogger(Companion2).log("File does not exist: " + fullPath);
                    oriBitmap = null;
                } else {
                    // Decode EXIF data to determine rotation
                    ExifInterface exifInterface;
                    try {
                        exifInterface = new ExifInterface(fullPath);
                    } catch (IOException e) {
                        // Rethrown unchecked, so an EXIF read failure propagates out of load
                        // instead of returning null.
                        throw sneakyThrow(e);
                    }
                    int orientation = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );
                    int rotationAngle = 0;
                    // Only pure rotations are applied. Mirrored orientations and NORMAL keep an
                    // angle of 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotationAngle = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotationAngle = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotationAngle = 270;
                            break;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationAngle); // Apply rotation based on EXIF data

                    // Create rotated bitmap
                    oriBitmap = Bitmap.createBitmap(oriBitmap, 0, 0,
                            oriBitmap.getWidth(), oriBitmap.getHeight(),
                            matrix, true);
                }
            }

            // Handle transparency by drawing the image on a black canvas
            if (oriBitmap != null && oriBitmap.getConfig() != null
                    &&
                    (type == (app.fileinfo.FileTypes.PNG) ||
                    type == (app.fileinfo.FileTypes.GIF))) {
                // Transparent and animated images are composited onto black. This step is skipped
                // when getConfig() is null, because the copy reuses that config.
                Bitmap cBitmap =  Bitmap.createBitmap(oriBitmap.getWidth(),
                        oriBitmap.getHeight(),
                        oriBitmap.getConfig());
                Canvas cCanvas = new Canvas(cBitmap);
                cCanvas.drawColor(Color.BLACK);
                cCanvas.drawBitmap(oriBitmap,0f, 0f,null);

                // Recycle the original bitmap
                if (!oriBitmap.isRecycled()) {
                    // The source bitmap is released once copied; only cBitmap is returned.
                    oriBitmap.recycle();
                }
                result = cBitmap;
            }
            else {
                result = oriBitmap;
            }
        }
        return result;
    }

    public ImageThumbnailLoader(Context context) {
        super(context);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * Companion object for [ImageThumbnailLoader].
     */
    public static final class Companion {

    }

}
