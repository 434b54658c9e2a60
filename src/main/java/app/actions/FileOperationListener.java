package app.actions;

import app.fileinfo.BaseFileInfo;
import app.fileinfo.PageType;

/**
 * Callbacks for selecting, toggling, operating on and deleting files, and for path changes.
 */
public interface FileOperationListener {
    void onFileSelected(BaseFileInfo fileInfo);
    void onFileToggled(BaseFileInfo fileInfo, boolean selected);
    void onFileOperation(PageType pageType, String path, boolean flag, BaseFileInfo fileInfo);
    void onPathChanged(String path);
    void onFileDeleted(BaseFileInfo fileInfo);
}
