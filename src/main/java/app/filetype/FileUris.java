/*
 * Turns a file path into a content URI served by the app's FileProvider under a fixed authority,
 * so other apps can be given access to the file.
 */
package app.filetype;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileUris
{
	public static final Uri getUriForPath(Context context, String fullPath) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(fullPath, "fullPath");
		final File file = new File(fullPath);
        // The authority must match a provider the app declares. FileProvider throws
        // IllegalArgumentException when the file lies outside the paths that provider is
        // configured to share.
        final Uri uri = FileProvider.getUriForFile(
                context,
                "com.example.filemanager.provider"
            , file);
		
		Intrinsics.checkNotNullExpressionValue(uri, "{\n            FileProvid\u2026e\n            )\n        }");
        return uri;
	}
}
