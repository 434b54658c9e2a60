/*
 * Drives the Trash page: restoring a file to its folder, deleting one for good, emptying the rest,
 * and a restore that fails. trashed puts a file under the trash folder and inserts its row through
 * the repository's trash DAO. The page therefore lists files the app never trashed itself. Each
 * action starts a service that runStartedService runs, and shows waits for the page to reflect the
 * result.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.fileinfo.TrashFileInfo;
import app.filemanager.util.StoragePaths;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Trash page restores a file to its folder, deletes one for good and empties the rest. */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** A file the app moved to trash earlier: its own folder under the trash, and its trash row. */
    static File trashed(File folder, String name, long time) throws Exception {
        // The subfolder is named from the time, so two trashed files of one name do not clash; the
        // content equals the name, for checking after a restore.
        File file = CopyMoveTest.file(new File(StoragePaths.getTrashPath(0), String.valueOf(time)), name, name);
        TrashFileInfo info = new TrashFileInfo();
        info.load(file, 0, true);
        info.parentPath = file.getParent();
        // The time also orders the page, which shows the newest first.
        info.dateAddToTrash = time;
        // restorePath is the folder a restore puts the file back into.
        info.restorePath = folder.getPath();
        AppHost.component().fileRepository.get().database.trashDao().insert(info);
        return file;
    }

    @Test
    public void restoreDeleteForGoodAndEmpty() throws Exception {
        File root = AppHost.storage();
        File docs = new File(root, "docs");
        docs.mkdirs();
        trashed(docs, "a.txt", 1000);
        File b = trashed(docs, "b.txt", 2000);
        File c = trashed(root, "c.txt", 3000);
        MainActivity main = AppHost.launch(MainActivity.class).get();
        main.findViewById(R.id.trash_button_container).performClick();
        AppHost.idle(100);
        // Ordered by dateAddToTrash, descending: 3000, 2000, 1000.
        shows(main, "c.txt", "b.txt", "a.txt");

        CopyMoveTest.select(main, R.id.menu_restore, "a.txt");
        // The restore runs in a started service, so nothing changes until the test runs it.
        CopyMoveTest.runStartedService(main);
        shows(main, "c.txt", "b.txt");
        // The file is back in docs, with its content intact.
        assertEquals("a.txt", Files.readString(new File(docs, "a.txt").toPath()));

        CopyMoveTest.select(main, R.id.menu_delete, "b.txt");
        DeleteTest.tap(main, "ConfirmDialogFragment", R.id.file_confirm_ok);
        CopyMoveTest.runStartedService(main);
        shows(main, "c.txt");
        assertFalse(b.exists());

        shadowOf(main).clickMenuItem(R.id.empty_trash);
        DeleteTest.tap(main, "ConfirmDialogFragment", R.id.file_confirm_ok);
        CopyMoveTest.runStartedService(main);
        shows(main);
        // Emptying deletes c.txt from trash without restoring it to root.
        assertFalse(c.exists() || new File(root, "c.txt").exists());
    }

    @Test
    public void aRestoreThatCannotPutTheFileBackLeavesItInTrash() throws Exception {
        File root = AppHost.storage();
        File docs = new File(root, "docs");
        File a = trashed(docs, "a.txt", 1000);
        // Where the file's folder was, there is now a file of that name.
        Files.write(docs.toPath(), "not a folder".getBytes());
        MainActivity main = AppHost.launch(MainActivity.class).get();
        main.findViewById(R.id.trash_button_container).performClick();
        AppHost.idle(100);
        shows(main, "a.txt");

        CopyMoveTest.select(main, R.id.menu_restore, "a.txt");
        CopyMoveTest.runStartedService(main);
        // The failure is reported with a toast, and the row is not removed.
        AppHost.until(() -> "Move failed".equals(ShadowToast.getTextOfLatestToast()));
        // Trash, opened again, still holds it.
        main.onBackPressed();
        AppHost.idle(100);
        main.findViewById(R.id.trash_button_container).performClick();
        AppHost.idle(100);
        shows(main, "a.txt");
        // The file itself is still in its trash folder.
        assertTrue(a.exists());
    }
}
