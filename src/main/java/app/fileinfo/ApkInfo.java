package app.fileinfo;

import java.io.Serializable;

/**
 * Serializable APK entry that adds no fields to AbsFileInfo.
 */
public final class ApkInfo extends AbsFileInfo implements Serializable {
    public ApkInfo() {
        super();
    }
}
