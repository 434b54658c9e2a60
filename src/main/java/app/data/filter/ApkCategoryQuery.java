/*
 * Lists only APK files from the media store's general files table. It narrows the base dotted-name
 * check to paths whose extension upper-cases to APK.
 */
package app.data.filter;

import android.content.Context;
import android.net.Uri;

import app.filetype.FileType;
import app.media.MediaQueryLoader;

import kotlin.jvm.internal.Intrinsics;

public final class ApkCategoryQuery extends CategoryQuery {
    @Override
    public Uri getUri() {
        return MediaQueryLoader.filesUri;
    }

    public ApkCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }

    @Override
    public boolean hasExtension(String filePath) {
        String upperCase = FileType.getExtension(filePath).toUpperCase();
        // Both tests must pass, so "/d/app.apk" and "/d/App.APK" are kept. "/d/app.zip" is
        // dropped.
        return super.hasExtension(filePath) && Intrinsics.areEqual(upperCase, "APK");
    }
}
