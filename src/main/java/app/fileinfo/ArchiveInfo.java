package app.fileinfo;

/**
 * Folder row of a media category; coverPath is the path of the file shown as the folder's cover.
 */
public final class ArchiveInfo extends AbsFileInfo {
    public String coverPath;

    public ArchiveInfo() {
        super();
    }
}
