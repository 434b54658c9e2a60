package app.fileinfo;

/**
 * Entry for a directory; it adds no fields to BaseFileInfo.
 */
public final class DirectoryInfo extends BaseFileInfo {
    public DirectoryInfo() {
        super();
    }
}
