/*
 * Robolectric test of the detail sheet from the bottom menu. It opens first for one 2048-byte
 * file, then for that file together with a folder. The single view shows name, size and path and
 * hides the contents line. The mixed view shows counts and the total size and hides the path.
 * Sizes are polled for until they show the expected text.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static com.xxx.aecaysung.filemanager.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import app.ui.dialog.DetailDialogFragment;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail sheet from the bottom menu, for one file and for a file with a folder. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    @Test
    public void oneFileThenAMixedSelection() throws Exception {
        File root = AppHost.storage();
        File a = new File(root, "a.txt");
        // 2048 zero bytes, which the sheet shows as "2 KB".
        Files.write(a.toPath(), new byte[2048]);
        new File(root, "d/e").mkdirs();
        Files.write(new File(root, "d/x.txt").toPath(), new byte[1024]);
        MainActivity main = RenameTest.openStorage();
        shows(main, "a.txt", "d");

        CopyMoveTest.select(main, R.id.menu_detail, "a.txt");
        Dialog sheet = RenameTest.dialog(main, DetailDialogFragment.class);
        AppHost.until(() -> text(sheet.getWindow().getDecorView(), R.id.content_detail_bottom_size).equals("2 KB"));
        assertEquals("a.txt", text(sheet.getWindow().getDecorView(), R.id.name_detail_bottom_file));
        assertEquals(a.getPath(), text(sheet.getWindow().getDecorView(), R.id.content_detail_bottom_path));
        assertFalse(sheet.findViewById(R.id.content_detail_bottom_container).isShown());
        sheet.findViewById(R.id.btn_ok_detail).performClick();
        AppHost.until(() -> !sheet.isShowing());

        // a.txt is still selected after the sheet closes, so tapping d adds the folder to the
        // selection.
        row(main, "d").performClick();
        // A second tap on detail within half a second is dropped.
        AppHost.idle(500);
        main.findViewById(R.id.menu_detail).performClick();
        Dialog mixed = RenameTest.dialog(main, DetailDialogFragment.class);
        // 2048 bytes of a.txt plus 1024 of d/x.txt make 3072 bytes, shown as "3 KB".
        AppHost.until(() -> text(mixed.getWindow().getDecorView(), R.id.content_detail_bottom_size).equals("3 KB"));
        assertEquals("1 files/ 1 folders", text(mixed.getWindow().getDecorView(), R.id.name_detail_bottom_file));
        // The contents line counts inside the folder: a.txt and d/x.txt are two files, and d and
        // d/e are two folders.
        assertEquals("2 files/ 2 folders", text(mixed.getWindow().getDecorView(), R.id.content_detail_bottom_container));
        assertFalse(mixed.findViewById(R.id.content_detail_bottom_path).isShown());
    }
}
