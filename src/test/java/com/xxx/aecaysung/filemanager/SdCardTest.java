/*
 * Checks that Home's SD card tile follows mount and eject broadcasts. HostVolumes is set to the
 * card's new state before AppHost.storageEvent sends each broadcast, so Home reads the state that
 * matches the event it handles.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.storage.VolumeInfo;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SD card's mount and eject reach Home, which shows and hides the card's tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SdCardTest {
    @Test
    public void aMountShowsTheSdTileAndAnEjectHidesIt() throws Exception {
        // The card's folder sits beside internal storage under the same parent, named with the
        // card's volume id.
        File sd = new File(AppHost.storage().getParentFile(), "1234-ABCD");
        sd.mkdirs();
        MainActivity main = AppHost.launch(MainActivity.class).get();
        // With no card registered yet, the tile starts hidden.
        assertFalse(main.findViewById(R.id.sdcard_storage).isShown());

        HostVolumes.setSdCard(sd, "1234-ABCD", VolumeInfo.STATE_MOUNTED);
        AppHost.storageEvent(Intent.ACTION_MEDIA_MOUNTED, sd);
        assertTrue(main.findViewById(R.id.sdcard_storage).isShown());

        // The card is taken out.
        HostVolumes.setSdCard(sd, "1234-ABCD", VolumeInfo.STATE_UNMOUNTED);
        AppHost.storageEvent(Intent.ACTION_MEDIA_EJECT, sd);
        assertFalse(main.findViewById(R.id.sdcard_storage).isShown());
    }
}
