/*
 * Archive type with an empty extension that keeps every base default.
 */
package app.operation.archive;

public final class RawArchive extends ArchiveOperation {
    @Override
    public String getExtension() {
        return "";
    }
}
