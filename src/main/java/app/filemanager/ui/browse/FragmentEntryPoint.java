package app.filemanager.ui.browse;

/**
 * BaseFileFragment casts its component to this type to inject a FileListFragment.
 */
public interface FragmentEntryPoint {
    void inject(FileListFragment fileListFragment);
}
