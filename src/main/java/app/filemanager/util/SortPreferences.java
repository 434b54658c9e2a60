package app.filemanager.util;

import android.content.Context;

/**
 * The sort settings under the name the sort menus read and write them by: the same preferences as
 * FilePreferences.
 */
public final class SortPreferences {
    private SortPreferences() {
    }

    public static int getSortType(Context context) {
        return FilePreferences.getSortType(context);
    }

    public static int getSortOrder(Context context) {
        return FilePreferences.getSortOrder(context);
    }

    public static void setSortOrder(Context context, int sortOrder) {
        FilePreferences.setSortOrder(context, sortOrder);
    }
}
