package app.fileinfo;

/**
 * Archive entry that keeps mimeType2 alongside the inherited mimeType.
 */
public final class ArchiveInfo extends AbsFileInfo {
    public String mimeType2;

    public ArchiveInfo() {
        super();
    }
}
