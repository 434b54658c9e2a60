package app.actions;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;

/**
 * Callbacks for selecting and toggling files, opening pages and recent items, and path changes.
 */
public interface FileOperationListener {
    void onFileSelected(AbsFileInfo fileInfo);
    void onFileToggled(AbsFileInfo fileInfo, boolean selected);
    void openPage(PageType pageType, String path, boolean openChoiceMode, AbsFileInfo fileInfo);

    /**
     * Opens the page without choice mode and without a checked file.
     */
    default void openPage(PageType pageType, String path) {
        openPage(pageType, path, false, null);
    }
    void onPathChanged(String path);
    void onRecentItemClicked(AbsFileInfo fileInfo);
}
