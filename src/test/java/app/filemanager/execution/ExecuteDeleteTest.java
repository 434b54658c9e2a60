/*
 * Tests permanent delete in two modes, each on a fresh in-memory Room database and
 * RecentFilesRepository that setUp builds and tearDown closes. The first test deletes a file and a
 * folder tree from a browsed folder and expects the items and their recents rows to be gone. The
 * second passes trash rows on a trash page and expects both the rows and their slot folder to be
 * removed. Both tests run the action through ExecuteRunner.run, which blocks until a result
 * arrives.
 */
package app.filemanager.execution;

import static app.filemanager.execution.ExecuteRunner.info;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import androidx.room.Room;

import app.fileinfo.PageType;
import app.fileinfo.TrashFileInfo;
import app.filemanager.util.StoragePaths;
import app.files.sort.RecentFilesRepository;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecuteDeleteTest {
    private final ExecuteRunner runner = new ExecuteRunner();
    private FileInfoDatabase db;
    private RecentFilesRepository repository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the assertions call DAO methods such as getAll directly from
        // the test thread, which Robolectric runs as the main thread.
        db = Room.inMemoryDatabaseBuilder(context, FileInfoDatabase.class).allowMainThreadQueries().build();
        repository = new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(context));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void deleteForGoodRemovesFilesTheirEmptiedFoldersAndRecents() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "a.txt");
        File dir = new File(root, "Dir");
        File inner = new File(dir, "sub/b.txt");
        // Dir holds an empty subfolder and a subfolder with a file, so the delete has to remove
        // both a folder that was already empty and one it empties itself.
        new File(dir, "empty").mkdirs();
        inner.getParentFile().mkdirs();
        assertTrue(file.createNewFile() && inner.createNewFile());
        // Only the top-level file and the nested file go into recents; the empty table at the end
        // shows that a row for a file inside a deleted folder is removed too.
        repository.addToRecent(info(file), false);
        repository.addToRecent(info(inner), false);

        ActionParams params = runner.params(R.id.menu_delete, root, info(file), info(dir));
        params.repository = repository;
        assertTrue(runner.run(new ExecuteDelete(), params).succeeded);
        assertFalse(file.exists());
        assertFalse(dir.exists());
        // The browsed folder itself must survive; only the selected items are deleted.
        assertTrue(root.exists());
        assertTrue(db.recentDao().getAll().isEmpty());
    }

    @Test
    public void emptyTrashRemovesTheTrashRowsAndTheirFolders() throws Exception {
        // The slot is a folder under trash path 0 holding the trashed file; its name uses the same
        // value as the row's dateAddToTrash below.
        File slot = new File(StoragePaths.getTrashPath(0), "100");
        File trashed = new File(slot, "a.txt");
        slot.mkdirs();
        assertTrue(trashed.createNewFile());
        TrashFileInfo row = new TrashFileInfo();
        row.path = trashed.getPath();
        row.name = "a.txt";
        row.dateAddToTrash = 100;
        row.position = 0;
        row.restorePath = Environment.getExternalStorageDirectory().getPath();
        db.trashDao().insert(row);

        // The items are the rows read back from the DAO rather than the object built above, so
        // they carry whatever the insert filled in.
        ActionParams params = runner.params(R.id.menu_delete, slot, db.trashDao().getAll().toArray(new TrashFileInfo[0]));
        // Both page types are TRASH, which selects emptying the trash instead of a delete on
        // internal storage.
        params.sourcePageType = PageType.TRASH;
        params.targetPageType = PageType.TRASH;
        params.repository = repository;
        assertTrue(runner.run(new ExecuteDelete(), params).succeeded);
        assertTrue(db.trashDao().getAll().isEmpty());
        // The whole slot folder must go, not only the file inside it.
        assertFalse(slot.exists());
    }
}
