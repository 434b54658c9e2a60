/*
 * Robolectric tests of copy and move through the bottom menu. Rows are selected in one folder,
 * then back leads to the storage root, the target folder is opened, done is tapped and the started
 * OperationService is run. A name clash brings up the conflict dialog. answerClash picks a button
 * either fixed or by the file the dialog names, so a test does not depend on the order of clashes.
 * The cases cover rename on copy, skip and replace on move, a source deleted after selection, and
 * a copy onto an SD card set up through HostVolumes while internal storage has no free blocks. The
 * static helpers are shared with the other test classes.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.storage.VolumeInfo;
import android.view.View;


import app.filetype.StorageVolumes;
import app.ui.dialog.FileConflictDialogFragment;

import com.xxx.aecaysung.filemanager.service.OperationService;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.ToIntFunction;

import kotlin.io.FilesKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Copy or move the selection from the bottom menu, paste it in another folder, answer a clash. */
@RunWith(RobolectricTestRunner.class)
public class CopyMoveTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** Long-presses the first name and taps the others, then taps the bottom-menu item. */
    static void select(MainActivity main, int menuItem, String... names) {
        row(main, names[0]).performLongClick();
        AppHost.idle(100);
        for (int i = 1; i < names.length; i++) {
            row(main, names[i]).performClick();
        }
        AppHost.idle(100);
        main.findViewById(menuItem).performClick();
        AppHost.idle(100);
    }

    /** Runs the operation the app started, as the host runs its service. */
    static OperationService runStartedService(MainActivity main) {
        // Waits until the application shadow records a started service, then takes that intent off
        // the record with getNextStartedService, so the next call waits for a newer start.
        AppHost.until(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        return AppHost.runService(OperationService.class, shadowOf(main.getApplication()).getNextStartedService());
    }

    /** Goes back to the storage root and into the folder, then taps paste. */
    static OperationService pasteInto(MainActivity main, String folder) {
        // Back from the source folder lands on the storage root in these tests, where the target
        // folder's row is listed.
        main.onBackPressed();
        AppHost.until(() -> BrowseTest.names(main).contains(folder));
        row(main, folder).performClick();
        AppHost.until(() -> BrowseTest.pathBar(main).contains(folder));
        main.findViewById(R.id.operation_done).performClick();
        return runStartedService(main);
    }

    /** Waits for the clash dialog and taps one of its answers. */
    static Dialog answerClash(MainActivity main, int button) {
        // Wraps the fixed button id in a function that ignores the file name.
        return answerClash(main, name -> button);
    }

    /** Waits for the clash dialog and taps the answer for the file it names. */
    static Dialog answerClash(MainActivity main, ToIntFunction<String> answer) {
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment") != null);
        // The fragment's fileName picks the answer, so each clashing file can be answered by name
        // whatever order the clashes arrive in.
        FileConflictDialogFragment clash = (FileConflictDialogFragment) main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment");
        Dialog dialog = clash.requireDialog();
        dialog.findViewById(answer.applyAsInt(clash.fileName)).performClick();
        // Waiting until the fragment is removed keeps a following answerClash from finding this
        // same dialog again.
        AppHost.until(() -> !clash.isAdded());
        return dialog;
    }

    static File file(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        // Missing parent folders are created, so names such as "a/x.txt" work; the text is written
        // in the platform default charset.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void copyPastesAndAClashKeepsBoth() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "x");
        file(root, "a/y.txt", "new");
        file(root, "b/y.txt", "old");
        file(root, "a/z.v2.txt", "new z");
        file(root, "b/z.v2.txt", "old z");
        MainActivity main = BrowseTest.openFolder("a");
        select(main, R.id.menu_copy, "x.txt", "y.txt", "z.v2.txt");
        pasteInto(main, "b");

        // y.txt and z.v2.txt both clash, in either order, and both get rename.
        Dialog clash = answerClash(main, R.id.file_conflict_rename);
        // Copy never replaces.
        assertEquals(View.GONE, clash.findViewById(R.id.file_conflict_replace).getVisibility());
        // A name with two dots keeps all of it (checked below).
        answerClash(main, R.id.file_conflict_rename);
        // Rename adds " (1)" before the last extension: y.txt becomes "y (1).txt" and z.v2.txt
        // becomes "z.v2 (1).txt".
        shows(main, "x.txt", "y (1).txt", "y.txt");
        assertEquals("new", Files.readString(new File(root, "b/y (1).txt").toPath()));
        assertEquals("new z", Files.readString(new File(root, "b/z.v2 (1).txt").toPath()));
        // Copy leaves the source in place.
        assertTrue(new File(root, "a/x.txt").exists());
    }

    @Test
    public void moveClashesAnsweredSkipAndReplace() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "new x");
        file(root, "a/y.txt", "new y");
        file(root, "a/z.txt", "z");
        file(root, "b/x.txt", "old x");
        file(root, "b/y.txt", "old y");
        MainActivity main = BrowseTest.openFolder("a");
        select(main, R.id.menu_move, "x.txt", "y.txt", "z.txt");
        pasteInto(main, "b");

        // x.txt and y.txt clash; x.txt gets cancel, which skips it, and y.txt gets replace.
        for (int clash = 0; clash < 2; clash++) {
            answerClash(main, name -> name.equals("x.txt") ? R.id.file_conflict_cancel : R.id.file_conflict_replace);
        }
        shows(main, "x.txt", "y.txt", "z.txt");
        // b keeps the old x and takes the new y; x stays in a because it was skipped, while y and
        // z have moved out.
        assertEquals("old x", Files.readString(new File(root, "b/x.txt").toPath()));
        assertEquals("new y", Files.readString(new File(root, "b/y.txt").toPath()));
        assertTrue(new File(root, "a/x.txt").exists());
        assertFalse(new File(root, "a/y.txt").exists() || new File(root, "a/z.txt").exists());
    }

    @Test
    public void aCopyWhoseFileIsGoneBeforeThePasteReportsAFailure() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "x");
        file(root, "a/y.txt", "y");
        new File(root, "b").mkdirs();
        MainActivity main = BrowseTest.openFolder("a");
        select(main, R.id.menu_copy, "x.txt", "y.txt");
        // Another app removes x.txt before the paste.
        new File(root, "a/x.txt").delete();
        pasteInto(main, "b");
        // The missing file is reported by a "Copy failed" toast, and y.txt is still copied.
        AppHost.until(() -> "Copy failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(root, "b/y.txt").exists());
    }

    @Test
    public void aCopyToTheSdCardNeedsRoomOnTheCard() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "x");
        // The card folder sits next to the storage root and is deleted and recreated, so no x.txt
        // from an earlier run is found there.
        File sd = new File(root.getParentFile(), "1234-ABCD");
        FilesKt.deleteRecursively(sd);
        sd.mkdirs();
        // Internal storage is full; the card has room.
        ShadowStatFs.registerStats(root, 1_000_000, 0, 0);
        ShadowStatFs.registerStats(sd, 1_000_000, 600_000, 600_000);
        // The card is in when the app starts.
        HostVolumes.setSdCard(sd, "1234-ABCD", VolumeInfo.STATE_MOUNTED);
        // StorageVolumes refreshes its mount state from the card just set, before the activity is
        // launched.
        StorageVolumes.Companion.updateMountState(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity main = BrowseTest.openFolder("a");
        try {
            select(main, R.id.menu_copy, "x.txt");
            BrowseTest.tap(main.findViewById(R.id.home_indicator_icon));
            // The SD card row is tapped only after it appears on Home.
            AppHost.until(() -> main.findViewById(R.id.sdcard_storage) != null);
            BrowseTest.tap(main.findViewById(R.id.sdcard_storage));
            AppHost.idle(300);
            main.findViewById(R.id.operation_done).performClick();
            runStartedService(main);
            AppHost.until(() -> new File(sd, "x.txt").exists());
        } finally {
            HostVolumes.setSdCard(sd, "1234-ABCD", VolumeInfo.STATE_UNMOUNTED);
            AppHost.storageEvent(Intent.ACTION_MEDIA_EJECT, sd);
        }
    }
}
