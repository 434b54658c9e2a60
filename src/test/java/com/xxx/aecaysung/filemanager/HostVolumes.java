/*
 * Gives the app a volume list of emulated internal storage and, when set, one SD card kept in a
 * static field. Tests can then mount, eject or remove a card between steps. The card outlasts a
 * test unless setSdCard(null) or reset clears it. reset also runs Robolectric's own StorageManager
 * reset.
 */
package com.xxx.aecaysung.filemanager;

import android.os.UserHandle;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowStorageManager;

/**
 * STAND-IN for the host's volume service, which Robolectric does not have: a Robolectric shadow of
 * StorageManager whose hidden getVolumes() (the app reads it by reflection) gives the device's
 * volumes as real VolumeInfo and DiskInfo objects: the emulated internal storage and, once a test
 * or the runner puts one in with {@link #setSdCard}, an SD card (disk "disk:179,0", flagged SD,
 * volume "public:179,1") at a folder of the host, in the state set. It extends Robolectric's own
 * shadow of StorageManager, which keeps the rest, so it lives with the tests (src/test/java);
 * registered in src/test/resources/robolectric.properties.
 */
@Implements(StorageManager.class)
public class HostVolumes extends ShadowStorageManager {
    /**
     * Static, so every StorageManager instance reports the same card, and getVolumes hands out
     * this object as it is.
     */
    private static VolumeInfo sdCard;

    /**
     * Puts an SD card at path with the file system id, in a VolumeInfo state (STATE_MOUNTED,
     * STATE_EJECTING, STATE_UNMOUNTED...); a null path takes it out.
     */
    public static void setSdCard(File path, String fsUuid, int state) {
        // A null path clears the card; fsUuid and state are ignored then.
        if (path == null) {
            sdCard = null;
            return;
        }
        VolumeInfo volume = new VolumeInfo("public:179,1", VolumeInfo.TYPE_PUBLIC,
                new DiskInfo("disk:179,0", DiskInfo.FLAG_SD), null);
        volume.fsUuid = fsUuid;
        volume.path = path.getPath();
        volume.state = state;
        // mountUserId is the user of the calling process.
        volume.mountUserId = UserHandle.myUserId();
        sdCard = volume;
    }

    @Implementation
    protected List<VolumeInfo> getVolumes() {
        // A new list and a new internal VolumeInfo are built on every call; only the card object
        // is shared between calls.
        List<VolumeInfo> volumes = new ArrayList<>();
        VolumeInfo internal = new VolumeInfo("emulated;0", VolumeInfo.TYPE_EMULATED, null, null);
        internal.state = VolumeInfo.STATE_MOUNTED;
        internal.path = "/storage/emulated";
        volumes.add(internal);
        if (sdCard != null) {
            volumes.add(sdCard);
        }
        return volumes;
    }

    @Resetter
    public static void reset() {
        sdCard = null;
        ShadowStorageManager.reset();
    }
}
