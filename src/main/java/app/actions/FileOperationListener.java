package app.actions;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;

/**
 * Callbacks for selecting, toggling, operating on and deleting files, and for path changes.
 */
public interface FileOperationListener {
    void onFileSelected(AbsFileInfo fileInfo);
    void onFileToggled(AbsFileInfo fileInfo, boolean selected);
    void onFileOperation(PageType pageType, String path, boolean flag, AbsFileInfo fileInfo);

    /**
     * Opens the page without choice mode and without a checked file.
     */
    default void onFileOperation(PageType pageType, String path) {
        onFileOperation(pageType, path, false, null);
    }
    void onPathChanged(String path);
    void onFileDeleted(AbsFileInfo fileInfo);
}
