/*
 * Robolectric test of Home. The six category tiles must be shown, and the internal-storage tile
 * must show total and used size. The recent strip must hold the one entry added before launch.
 * Tapping Analyze Storage, with no activity to take the intent, must bring up the store dialog.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fileinfo.DirectoryInfo;
import app.filemanager.util.FormatUtils;
import app.storage.StorageUtils;
import app.ui.dialog.GoToStoreDialogFragment;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home shows the categories, the storage tile, the recent strip and Analyze Storage. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeShowsItsSections() throws Exception {
        File root = AppHost.storage();
        File note = new File(root, "note.txt");
        java.nio.file.Files.write(note.toPath(), "hello".getBytes());
        DirectoryInfo info = new DirectoryInfo();
        // note.txt is loaded into a DirectoryInfo and added to recents through the app's
        // repository before launch, so the recent strip has exactly one item.
        info.load(note, 0, false);
        AppHost.component().fileRepository.get().addToRecent(info, false);

        MainActivity main = AppHost.launch(MainActivity.class).get();
        for (int id : new int[]{R.id.image_button_container, R.id.video_button_container, R.id.audio_button_container,
                R.id.document_button_container, R.id.download_button_container, R.id.apk_button_container}) {
            assertTrue(main.findViewById(id).isShown());
        }
        View internal = main.findViewById(R.id.internal_storage);
        // The device's size, less the 2.4 GB the host reports available, is in use.
        long total = StorageUtils.INSTANCE.estimateTotalSpace(0);
        assertEquals(FormatUtils.formatSize(total), ((TextView) internal.findViewById(R.id.tv_storage_total)).getText().toString());
        // Used size is the estimated total less 2,457,600,000 bytes, formatted with the same
        // formatSize as the app.
        assertEquals(FormatUtils.formatSize(total - 2_457_600_000L), ((TextView) internal.findViewById(R.id.tv_storage_current)).getText().toString());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvRecentHome)).getAdapter().getItemCount());

        // The Analyze Storage app is not installed: starting it fails, as on a device.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.analyze_storage_button_container).performClick();
        AppHost.idle(100);
        // The app answers that failure by adding GoToStoreDialogFragment.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("GoToStoreDialogFragment"));
    }
}
