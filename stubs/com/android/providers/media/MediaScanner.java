/*
 * Shadows MediaScannerConnection.scanFile so that each path goes to MediaStore.scanFile in turn,
 * and every callback has run before the call returns.
 */
package com.android.providers.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for the host's media scanner, which Robolectric does not have (its own shadow only notes
 * the paths): a Robolectric shadow of MediaScannerConnection.scanFile that does what a device does,
 * MediaStore.scanFile for each path (the "scan_file" call of the MediaStore stand-in
 * MediaProvider, which indexes the path and notifies its URI), then the callback with the path and
 * its URI. It runs on the caller's thread (a device runs it on a background thread). Registered for
 * the tests and the app runner in src/test/resources/robolectric.properties; the app never names it.
 */
@Implements(MediaScannerConnection.class)
public class MediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // As on a device, a scan that fails (no media provider) gives the callback a null URI.
            Uri uri = null;
            try {
                uri = MediaStore.scanFile(context.getContentResolver(), new File(path));
            } catch (RuntimeException e) {
                Log.w("MediaScanner", "Failed to scan " + path + ": " + e);
            }
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}
