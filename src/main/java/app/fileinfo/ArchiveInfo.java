package app.fileinfo;

/**
 * Archive entry that keeps mimeType2 alongside the inherited mimeType.
 */
public final class ArchiveInfo extends AbsFileInfo {
    public String mimeType2;

    public ArchiveInfo() {
        super();
    }

    /**
     * On a category folder row, the path of the file shown as the folder's cover.
     */
    public String getFullMimeType() {
        return mimeType2;
    }
}
