/*
 * Turns platform storage broadcasts into callbacks. On a media-mounted intent it refreshes
 * StorageVolumes and reports the volume found by a fixed id. On a media-eject intent it finds the
 * volume by the filesystem UUID the intent carries, refreshes, and reports that volume. Listeners
 * sit in one static list that every instance shares, and each listener gets the same MountInfo in
 * registration order.
 */
package com.xxx.aecaysung.filemanager.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.filetype.StorageVolumes;
import app.filemanager.util.AppExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class StorageMountReceiver extends BroadcastReceiver {
    /**
     * Static, so listeners registered before any receiver exists are still reached by whichever
     * instance receives a broadcast.
     */
    public static final ArrayList<MountListener> listeners = new ArrayList<>();

    public final String mountAction;
    public final String ejectAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is only logged, and an intent with a null or empty action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            AppExtensionsKt.getLogger(this).debug("onReceive() ] action : " + action);
            if (TextUtils.isEmpty(action))
                return;

            if (action.equals(mountAction)) {
                Objects.requireNonNull(context);
                // Both Exception and Error are caught and printed, so a failure never escapes
                // onReceive. If no volume matches, requireNonNull throws and no listener is
                // notified.
                try {
                    StorageVolumes.Companion companion = StorageVolumes.Companion;
                    companion.updateMountState(context);

                    StorageVolumes.MountInfo mountInfo = companion.findByVolumeId("179");
                    Objects.requireNonNull(mountInfo);

                    AppExtensionsKt.getLogger(this).debug("handleMount() ] mountInfo : " + mountInfo);
                    notifyListeners(mountInfo);
                } catch (Exception exception) {
                    exception.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }

            } else if (action.equals(ejectAction)) {
                Objects.requireNonNull(context);
                try {
                    StorageVolumes.Companion companion = StorageVolumes.Companion;
                    String fsUuid = companion.fsUuidFromIntent(intent);
                    AppExtensionsKt.getLogger(this).debug("handleEject() ] fsUuid : " + fsUuid);
                    // A null or empty UUID skips the lookup, the refresh and the notification.
                    if (!TextUtils.isEmpty(fsUuid)) {
                        // The lookup runs before updateMountState refreshes, so it sees the volume
                        // state from before the eject.
                        StorageVolumes.MountInfo mountInfo = companion.findByFsUuid(fsUuid);
                        Objects.requireNonNull(mountInfo);
                        AppExtensionsKt.getLogger(this).debug("handleEject() ] mountInfo : " + mountInfo);

                        companion.updateMountState(context);

                        notifyListeners(mountInfo);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }

            }
        } else {
            AppExtensionsKt.getLogger(this).error("onReceive - intent is null");
        }
    }

    /**
     * A listener that adds or removes listeners inside onMountInfoChanged changes the list
     * mid-iteration, and the ArrayList iterator may then throw ConcurrentModificationException.
     */
    public final void notifyListeners(StorageVolumes.MountInfo mountInfo) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            MountListener mountListener = (MountListener) iterator.next();
            mountListener.onMountInfoChanged(mountInfo);

        }
    }

    public static void addMountListener(MountListener listener) {
        listeners.add(listener);
    }

    public static void removeMountListener(MountListener listener) {
        listeners.remove(listener);
    }

    public StorageMountReceiver() {
        mountAction = "android.intent.action.MEDIA_MOUNTED";
        ejectAction = "android.intent.action.MEDIA_EJECT";
    }

    public interface MountListener {
        void onMountInfoChanged(StorageVolumes.MountInfo mountInfo);
    }
}
