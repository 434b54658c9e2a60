package app.filemanager.ui.browse;

/**
 * BaseFileListFragment casts its component to this to inject a HomeFragment.
 */
public interface SheetEntryPoint {
    void inject(HomeFragment homeFragment);
}
