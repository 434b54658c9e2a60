/*
 * Robolectric test that compresses two files into a .zip and then a .7z, reading the entries back
 * with zip4j and Commons Compress. pasteIn drives the select-then-paste flow. A long press starts
 * selection, more taps add rows, and an options-menu item holds the selection. Tapping a folder
 * and the done button then pastes there. compress adds the name-and-format dialog and runs the
 * service the app starts. ExtractTest reuses pasteIn with the extract item.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import app.ui.dialog.CompressDialogFragment;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Compress the selection from the options menu, paste where the archive goes, as .zip and .7z. */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** Takes the selection to the clipboard with the options-menu item and pastes it in the folder. */
    static void pasteIn(MainActivity main, int menuItem, String folder, String... names) {
        // The long press enters selection mode and plain clicks then add rows; names needs at
        // least one element or names[0] throws.
        row(main, names[0]).performLongClick();
        AppHost.idle(100);
        for (int i = 1; i < names.length; i++) {
            row(main, names[i]).performClick();
        }
        AppHost.idle(100);
        // The options-menu item is clicked through the activity's Robolectric shadow rather than a
        // view.
        shadowOf(main).clickMenuItem(menuItem);
        AppHost.idle(100);
        row(main, folder).performClick();
        // Done is tapped only once the path bar shows the target folder, so the paste lands there
        // and not in the folder the selection came from.
        AppHost.until(() -> BrowseTest.pathBar(main).contains(folder));
        main.findViewById(R.id.operation_done).performClick();
    }

    static void compress(MainActivity main, int format) {
        pasteIn(main, R.id.compress, "out", "a.txt", "b.txt");
        // format is the spinner position; the test passes 0 where it then expects pack.zip and 1
        // where it expects pack.7z.
        Dialog dialog = RenameTest.dialog(main, CompressDialogFragment.class);
        ((Spinner) dialog.findViewById(R.id.compress_spinner)).setSelection(format);
        AppHost.idle(100);
        ((EditText) dialog.findViewById(R.id.edt_input)).setText("pack");
        dialog.findViewById(R.id.file_edit_ok).performClick();
        // The archive is written when the started OperationService runs here.
        CopyMoveTest.runStartedService(main);
    }

    @Test
    public void twoFilesToZipAnd7z() throws Exception {
        File root = AppHost.storage();
        CopyMoveTest.file(root, "a.txt", "a");
        CopyMoveTest.file(root, "b.txt", "b");
        new File(root, "out").mkdirs();
        MainActivity main = RenameTest.openStorage();
        shows(main, "a.txt", "b.txt", "out");

        compress(main, 0);
        shows(main, "pack.zip");
        Set<String> zipped = new TreeSet<>();
        for (FileHeader header : new ZipFile(new File(root, "out/pack.zip")).getFileHeaders()) {
            zipped.add(header.getFileName());
        }
        // Both sides are compared as sets, so the order of entries in the archive does not matter.
        assertEquals(Set.of("a.txt", "b.txt"), zipped);

        main.onBackPressed();
        // Back leaves out for the storage root, and the wait for "out" lets pasteIn find that row
        // again.
        AppHost.until(() -> BrowseTest.names(main).contains("out"));
        compress(main, 1);
        // The second run writes pack.7z next to the pack.zip of the first, so out lists both.
        shows(main, "pack.7z", "pack.zip");
        Set<String> sevenZ = new TreeSet<>();
        try (SevenZFile archive = new SevenZFile(new File(root, "out/pack.7z"))) {
            for (SevenZArchiveEntry entry : archive.getEntries()) {
                sevenZ.add(entry.getName());
            }
        }
        assertEquals(Set.of("a.txt", "b.txt"), sevenZ);
    }
}
