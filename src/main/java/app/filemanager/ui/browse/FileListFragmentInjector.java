/*
 * Implemented by the fragment component; one call fills in a FileListFragment's injected members.
 */
package app.filemanager.ui.browse;

/**
 * HiltFileListFragment casts its component to this type to inject a FileListFragment.
 */
public interface FileListFragmentInjector {
    void inject(FileListFragment fileListFragment);
}
