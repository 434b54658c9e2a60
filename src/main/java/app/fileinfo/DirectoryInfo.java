package app.fileinfo;

/**
 * Entry for a directory; it adds no fields to AbsFileInfo.
 */
public final class DirectoryInfo extends AbsFileInfo {
    public DirectoryInfo() {
        super();
    }
}
