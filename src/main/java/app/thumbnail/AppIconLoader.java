package app.thumbnail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Loads application icon as a {@link Bitmap}.
 */
public final class AppIconLoader extends BitmapLoader {

    /**
     * Loads the application icon as a Bitmap.
     *
     * @param fullPath The file path of the package archive.
     * @param type The file type.
     * @return The loaded {@link Bitmap} representing the application icon, or null if loading fails.
     */
    @Override
    public Bitmap load(String fullPath, int type) {
        Bitmap result = null;
        // Initialize package manager
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager != null) {
            // Get package info
            PackageInfo packageInfo = packageManager
                    .getPackageArchiveInfo(fullPath, 0);
            if (packageInfo != null) {
                // Only OutOfMemoryError and StackOverflowError are swallowed here; in those cases
                // the result stays null.
                try {
                    // Set application info
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // An archive read with getPackageArchiveInfo is not installed, so both source
                    // paths must point at the file for loadIcon to read its resources.
                    appInfo.sourceDir = fullPath;
                    appInfo.publicSourceDir = fullPath;
                    // Load application icon
                    Drawable icon = (appInfo.icon != 0 ? appInfo.loadIcon(packageManager) : null);
                    // Convert drawable to bitmap
                    if (icon != null) {
                        result = drawableToBitmap(icon, 320);
                    }
                } catch (OutOfMemoryError | StackOverflowError error) {
                    // Handle out of memory/stack overflow error
                    // No action needed here
                }
            }
        }
        return result;
    }

    /**
     * The canvas is larger than size, and the drawable is inset by size*4/36 on each side, leaving
     * about size pixels for the icon. For 320: addSize = 391 and cropSize = 35, so the icon spans
     * 321 px inside a 391 px bitmap.
     */
    public final Bitmap drawableToBitmap(Drawable drawable, int size) {
        int addSize = size * 44/36;
        int cropSize = size * 4/36;
        // Create a bitmap of the specified size
        Bitmap bitmap = Bitmap.createBitmap(
                addSize,
                addSize,
                Bitmap.Config.ARGB_8888
        );
        // Create a canvas to draw the drawable onto the bitmap
        Canvas canvas = new Canvas(bitmap);
        // Clear the canvas (set transparent)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Set the bounds of the drawable
        drawable.setBounds(cropSize, cropSize, addSize - cropSize, addSize - cropSize);
        // Draw the drawable onto the canvas
        drawable.draw(canvas);
        return bitmap;
    }

    public AppIconLoader(Context context) {
        super(context);
    }

}
