/*
 * Trash entry carrying the base file fields plus the time it entered the trash, its trash id and
 * the path it is restored to.
 */
package app.fileinfo;

import java.io.Serializable;

public final class TrashFileInfo extends AbsFileInfo implements Serializable {
    public long dateAddToTrash;
    public long trashId;
    /**
     * Starts as an empty string rather than null, and stays that way until setRestorePath is
     * called.
     */
    public String restorePath = "";

    public TrashFileInfo() {
        super();
    }

    @Override
    public boolean isInTimeRange(long[] rangeTime) {
        // Uses dateAddToTrash, not lastModified, and both range bounds are inclusive.
        long time = dateAddToTrash;
        return time >= rangeTime[0] && time <= rangeTime[1];
    }

    public final void setRestorePath(String restorePath) {
        this.restorePath = restorePath;
    }
}
