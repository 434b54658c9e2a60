package app.fileinfo;

import java.io.Serializable;

public final class TrashFileInfo extends AbsFileInfo implements Serializable {
    public long modifiedTime;
    public long fileId;
    public String displayName = "";

    public TrashFileInfo() {
        super();
    }

    @Override
    public boolean isInTimeRange(long[] rangeTime) {
        // Uses modifiedTime, not lastModified, and both range bounds are inclusive.
        long time = modifiedTime;
        return time >= rangeTime[0] && time <= rangeTime[1];
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
