/*
 * Static getters and setters for view and sort settings, all stored in one private
 * SharedPreferences file named file_manager_preference. Each getter supplies its own default when
 * the key is missing. Setters write with apply(), so later reads in this process see the new value
 * at once, while the disk write finishes in the background.
 */
package app.filemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class FilePreferences {
    public static final boolean isHiddenEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to false when the key has never been written.
        return getPreferences(context).getBoolean("hidden_key", false);
    }

    public static final int getSortOrder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to 1 when unset, while sort type defaults to 0.
        return getPreferences(context).getInt("sort_order_key", 1);
    }

    public static final int getSortType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getInt("sort_type_key", 0);
    }

    public static final boolean isListView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // False by default, so the list view flag reads as off until it is first written.
        return getPreferences(context).getBoolean("view_type_key", false);
    }

    /**
     * Stores the value exactly as given, with no range check; the limit setter below does the same
     * for its own key.
     */
    public static final void setCountCheckPushRate(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = getPreferences(context).edit();
        Intrinsics.checkNotNullExpressionValue(edit, "getSharePreference(context).edit()");
        edit.putInt("count_check_push_rate", i);
        edit.apply();
    }

    public static final void setLimitCheckPushRate(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = getPreferences(context).edit();
        Intrinsics.checkNotNullExpressionValue(edit, "getSharePreference(context).edit()");
        edit.putInt("limit_check_push_rate", i);
        edit.apply();
    }

    /**
     * Writes the same key that getSortOrder reads, replacing its default of 1.
     */
    public static final void setSortOrder(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = getPreferences(context).edit();
        Intrinsics.checkNotNullExpressionValue(edit, "getSharePreference(context).edit()");
        edit.putInt("sort_order_key", i);
        edit.apply();
    }

    public static final void setSortType(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = getPreferences(context).edit();
        Intrinsics.checkNotNullExpressionValue(edit, "getSharePreference(context).edit()");
        edit.putInt("sort_type_key", i);
        edit.apply();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Every accessor calls this, and the framework returns the
     * same instance for the same name within a process, so repeated calls do not reload the file.
     */
    public static final SharedPreferences getPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("file_manager_preference", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
