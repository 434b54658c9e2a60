package app.filemanager.ui.browse;

/**
 * BaseFileDialogFragment casts its component to this to inject a SearchFragment.
 */
public interface DialogEntryPoint {
    void inject(SearchFragment searchFragment);
}
