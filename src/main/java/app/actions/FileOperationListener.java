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

    /**
     * The recent strip's names for a tap and a long press: the first is onFileDeleted, the second
     * onFileOperation.
     */
    default void onItemClicked(AbsFileInfo fileInfo) {
        onFileDeleted(fileInfo);
    }

    default void onItemLongClicked(PageType pageType, String path, boolean flag, AbsFileInfo fileInfo) {
        onFileOperation(pageType, path, flag, fileInfo);
    }
}
