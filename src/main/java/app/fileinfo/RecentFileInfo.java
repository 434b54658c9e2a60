/*
 * Recent-files entry that carries an AbsFileInfo's fields plus the time the file was accessed and
 * its recent id.
 */
package app.fileinfo;

import java.io.Serializable;

public final class RecentFileInfo extends AbsFileInfo implements Serializable {
    public long accessTime;
    public long recentId;

    /**
     * Copies the base fields one by one; accessTime and recentId are not copied, so they stay 0
     * until they are set.
     */
    public RecentFileInfo(AbsFileInfo mFileInfo) {
        super();
        path = mFileInfo.path;
        parentPath = mFileInfo.parentPath;
        name = mFileInfo.name;
        extension = mFileInfo.extension;
        mimeType = mFileInfo.mimeType;
        size = mFileInfo.size;
        lastModified = mFileInfo.lastModified;
        typeCode = mFileInfo.typeCode;
        isDirectory = mFileInfo.isDirectory;
        isHidden = mFileInfo.isHidden;
        itemCount = mFileInfo.itemCount;
        position = mFileInfo.position;
    }

    public RecentFileInfo() {
        super();
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    /**
     * Filters by accessTime, with rangeTime[0] as the start and rangeTime[1] as the end, both
     * inclusive; for example, accessTime 200 matches the range {100, 200}.
     */
    @Override
    public boolean isInTimeRange(long[] rangeTime) {
        long time = accessTime;
        return time >= rangeTime[0] && time <= rangeTime[1];
    }

    @Override
    public String toString() {
        return "RecentInfo(recentId=" + recentId + ", fullPath=" + path + ')';
    }
}
