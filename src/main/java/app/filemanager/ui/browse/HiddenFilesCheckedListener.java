/*
 * Stores the hidden-files switch state under the "hidden_key" boolean in the app's FilePreferences
 * store each time the switch changes.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.filemanager.util.FilePreferences;

public final class HiddenFilesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = settingsFragment.requireContext();
        SharedPreferences.Editor editor = FilePreferences.getPreferences(context).edit();
        editor.putBoolean("hidden_key", isChecked);
        // apply() writes to disk in the background and does not report failure; the in-memory
        // preference value changes at once.
        editor.apply();
    }

    public HiddenFilesCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
