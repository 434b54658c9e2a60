/*
 * Holds the storage roots and derived paths the file manager works with. These are the internal
 * storage path read from Environment, a fixed SD card path, a trash folder under each root, and
 * category pseudo-paths such as "/Audio". getRootPath, getStorageIndex and getTrashPath share one
 * index rule: 0 for internal storage and 1 for the SD card. Each lookup is an exact string or
 * prefix comparison on these values.
 */
package app.filemanager.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.fileinfo.PageType;

import com.xxx.aecaysung.filemanager.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class StoragePaths {

    public static final StoragePaths instance = null;
    public static final String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String androidDataPath = "/Android/data";
    public static final String obbPath = "/Android/obb";
    public static String extSdCardPath = "/storage/extSdCard";
    /**
     * Not final, and the methods read it on each call, so assigning a new path changes their
     * results.
     */
    public static String sdCardPath;
    public static final String trashFilesPath;
    public static final String trashPath;

    static {

        sdCardPath = "/storage/extSdCard";
        trashFilesPath = "/Android/.TrashFiles";
        // The internal trash folder, made of the internal root plus "/Android/.TrashFiles".
        // getTrashPath builds the SD card trash folder on demand from the current sdCardPath.
        trashPath = Intrinsics.stringPlus(internalStoragePath, "/Android/.TrashFiles");
    }

    public final static String getStorageLabel(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, "s");
        Intrinsics.checkNotNullParameter(context, "context");
        String label;
        // Roots are matched exactly, so a root path with a trailing separator falls to the last
        // branch and gets an empty label. A string with no separator gives lastIndexOf -1 and is
        // used whole.
        if (Intrinsics.areEqual(str, internalStoragePath)) {
            label = context.getString(R.string.internal_storage);
        } else if (Intrinsics.areEqual(str, sdCardPath)) {
            label = context.getString(R.string.sd_card);
        } else {
            String separator = File.separator;
            Intrinsics.checkNotNullExpressionValue(separator, "separator");
            // Paths other than the two known roots are labeled by the part of the path that starts
            // one character past the separator position found by lastIndexOf.
            label = str.substring(str.lastIndexOf(separator) + 1);
        }
        return label;
    }


    /**
     * A null pageType maps to -1 and returns the internal storage root, as do ordinals 0 and 1 and
     * any other unlisted ordinal. Ordinal 10 returns the real SD card path. The other cases return
     * pseudo-paths, and isMediaFolder accepts all of them except "/Recent" and "/Trash".
     */
    public static final String getCategoryPath(PageType pageType) {
        String str;
        // case labels are PageType ordinals
        switch (pageType == null ? -1 : pageType.ordinal()) {
            case 4:
                str = "/Audio";
                break;
            case 2:
                str = "/Image";
                break;
            case 3:
                str = "/Video";
                break;
            case 6:
                str = "/Download";
                break;
            case 5:
                // This spelling must stay identical to the one in isMediaFolder, or document
                // entries stop being recognized as a media folder.
                str = "/Doccument";
                break;
            case 7:
                str = "/Apk";
                break;
            case 10:
                str = sdCardPath;
                break;
            case 8:
                str = "/Recent";
                break;
            case 9:
                str = "/Trash";
                break;
            default:
                str = internalStoragePath;
                Intrinsics.checkNotNullExpressionValue(str, "DEFAULT_INTERNAL_PATH");
                break;
        }
        return str;
    }

    public static final String getRootPath(int i) {
        String str;
        if (i == 0) {
            str = internalStoragePath;
            Intrinsics.checkNotNullExpressionValue(str, "DEFAULT_INTERNAL_PATH");
        } else if (i != 1) {
            str = internalStoragePath;
            Intrinsics.checkNotNullExpressionValue(str, "DEFAULT_INTERNAL_PATH");
        } else {
            str = sdCardPath;
        }
        return str;
    }

    public static final int getStorageIndex(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        String str2 = internalStoragePath;
        Intrinsics.checkNotNullExpressionValue(str2, "DEFAULT_INTERNAL_PATH");
        // A prefix test with no separator boundary, checking internal storage first; for example
        // "/storage/extSdCard/Music" returns 1, and an unrelated path returns -1.
        if (str.startsWith(str2)) {
            return 0;
        }
        return str.startsWith(sdCardPath) ? 1 : -1;
    }

    public static final boolean isStorageRoot(String str) {
        return Intrinsics.areEqual(str, internalStoragePath) || Intrinsics.areEqual(str, sdCardPath);
    }

    /**
     * 1 gives the SD card trash folder; 0 and any other value give the internal one.
     */
    public static final String getTrashPath(int i) {
        return i != 0 ? i != 1 ? trashPath : Intrinsics.stringPlus(sdCardPath, trashFilesPath) : trashPath;
    }

    public static final boolean isScopedStoragePath(String str) {
        // Below API 30 this returns false without looking at the path. Matches are exact, so the
        // data and obb folders themselves match but their subfolders do not.
        if (!(Build.VERSION.SDK_INT >= 30)) {
            return false;
        }
        Intrinsics.checkNotNullParameter(str, "s");
        return Intrinsics.areEqual(str, Intrinsics.stringPlus(internalStoragePath, androidDataPath)) || Intrinsics.areEqual(str, Intrinsics.stringPlus(internalStoragePath, obbPath)) || Intrinsics.areEqual(str, Intrinsics.stringPlus(sdCardPath, androidDataPath)) || Intrinsics.areEqual(str, Intrinsics.stringPlus(sdCardPath, obbPath));
    }

    public static final boolean isMediaFolder(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        return Intrinsics.areEqual(str, "/Audio") || Intrinsics.areEqual(str, "/Image") || Intrinsics.areEqual(str, "/Video") || Intrinsics.areEqual(str, "/Doccument") || Intrinsics.areEqual(str, "/Apk") || Intrinsics.areEqual(str, "/Download");
    }
}
