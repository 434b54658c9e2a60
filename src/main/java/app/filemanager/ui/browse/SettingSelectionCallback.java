package app.filemanager.ui.browse;

/**
 * Callback that receives the settings fragment.
 */
public interface SettingSelectionCallback {
    /**
     * @param setting : instance of settings fragment
     */
    void onSettingSelected(SettingsFragment setting);
}
