package app.filemanager.ui.browse;

/**
 * HiltSettingsFragment casts its component to this to inject a SettingsFragment.
 */
public interface SettingsFragmentInjector {
    /**
     * @param setting : instance of settings fragment
     */
    void inject(SettingsFragment setting);
}
