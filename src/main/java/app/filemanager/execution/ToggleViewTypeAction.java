/*
 * Flips the list/grid preference by writing the negation of FilePreferences.isListView under
 * view_type_key. apply saves the change in memory at once and to disk in the background. Returns
 * true.
 */
package app.filemanager.execution;

import android.content.SharedPreferences;

import app.filemanager.util.FilePreferences;

public final class ToggleViewTypeAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        boolean isList = FilePreferences.isListView(
                params.activity);

        boolean newValue = !isList;

        SharedPreferences.Editor editor = FilePreferences
                .getPreferences(params.activity).edit();
        editor.putBoolean("view_type_key", newValue);
        editor.apply();
        return true;
    }
}
