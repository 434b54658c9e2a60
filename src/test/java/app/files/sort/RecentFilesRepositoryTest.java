/*
 * Checks RecentFilesRepository against an in-memory Room database. It covers recording and listing
 * recent files, dropping rows whose file is gone or lies under a removed folder, and keeping the
 * trash table and trash folders in step. Each test gets a fresh database in setUp, built with
 * allowMainThreadQueries so that repository and DAO calls run directly on the test thread, and
 * closed in tearDown. Files come from a TemporaryFolder, so existence checks run against real
 * paths.
 */
package app.files.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.ApkInfo;
import app.fileinfo.TrashFileInfo;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentFilesRepositoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FileInfoDatabase db;
    private RecentFilesRepository repository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(context, FileInfoDatabase.class).allowMainThreadQueries().build();
        repository = new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(context));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds an info from a real file, so its path matches what the repository later checks on
     * disk.
     */
    private static ApkInfo info(File file) {
        ApkInfo info = new ApkInfo();
        info.load(file, 0, true);
        return info;
    }

    /**
     * Reduces results to paths in the order given, so the ordering of loadFiles can be asserted
     * with list equality.
     */
    private static List<String> paths(List<? extends AbsFileInfo> infos) {
        List<String> paths = new ArrayList<>();
        for (AbsFileInfo info : infos) {
            paths.add(info.path);
        }
        return paths;
    }

    @Test
    public void recentsAreNewestFirstDropGoneFilesAndClear() throws Exception {
        File a = tmp.newFile("a.txt");
        File b = tmp.newFile("b.txt");
        File hidden = tmp.newFile(".h.txt");
        // a is added twice. The 5 ms sleeps space the adds apart in time, so the newest-first
        // order is deterministic.
        for (File file : new File[]{a, b, hidden, a}) {
            repository.addToRecent(info(file), false);
            Thread.sleep(5);
        }
        // a, opened again, moves to the top and keeps one row; hidden rows only with "show hidden"
        assertEquals(Arrays.asList(a.getPath(), hidden.getPath(), b.getPath()), paths(repository.loadFiles(true)));
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths(repository.loadFiles(false)));

        // Deleting b on disk is enough. The next load omits it, and its row is removed too, as
        // findByFullPath returning null shows.
        assertTrue(b.delete());
        assertEquals(Arrays.asList(a.getPath(), hidden.getPath()), paths(repository.loadFiles(true)));
        assertNull(db.recentDao().findByFullPath(b.getPath()));

        // "clear recent" drops the rows it was given
        db.recentDao().deleteItems(db.recentDao().getRecent());
        assertTrue(repository.loadFiles(true).isEmpty());
    }

    @Test
    public void removingAFolderDropsTheRecentsBelowIt() throws Exception {
        // x.txt sits in dir/sub, and the sibling dir.txt sits beside dir and shares its name as a
        // prefix.
        File dir = tmp.newFolder("dir", "sub");
        File inner = new File(dir, "x.txt");
        assertTrue(inner.createNewFile());
        File sibling = tmp.newFile("dir.txt");
        repository.addToRecent(info(inner), false);
        repository.addToRecent(info(sibling), false);

        // Removing dir drops x.txt below it but keeps dir.txt. The match is by folder, not by a
        // bare string prefix.
        repository.removeFromRecent(info(dir.getParentFile()));
        assertEquals(Arrays.asList(sibling.getPath()), paths(repository.loadFiles(true)));
    }

    @Test
    public void trashRowIsFoundKeptByCleanTrashAndRemovedOnRestore() throws Exception {
        // Two trash folders are named 100 and 200, and only 100 gets a matching trash row.
        File trash = tmp.newFolder("trash");
        File kept = tmp.newFolder("trash", "100");
        File stale = tmp.newFolder("trash", "200");
        assertTrue(new File(stale, "gone.txt").createNewFile());
        File trashed = new File(kept, "a.txt");
        assertTrue(trashed.createNewFile());
        TrashFileInfo row = new TrashFileInfo();
        row.path = trashed.getPath();
        row.name = "a.txt";
        // 100 matches the kept folder's name and is also the time that findByPathAndTime uses
        // later.
        row.dateAddToTrash = 100;
        row.restorePath = "/storage/docs";
        db.trashDao().insert(row);

        // cleanTrash keeps the folder that has a database row and deletes the one without, even
        // though the latter still holds a file.
        repository.cleanTrash(trash);
        assertTrue(kept.exists());
        assertFalse(stale.exists());

        TrashFileInfo found = db.trashDao().findByPathAndTime(row.path, 100);
        assertEquals("/storage/docs", found.restorePath);
        assertEquals("a.txt", found.name);
        // restore and delete-for-good both end here
        repository.removeFromTrash(found);
        assertTrue(db.trashDao().getAll().isEmpty());
    }
}
