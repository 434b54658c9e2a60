/*
 * Renames a.txt through the name dialog, first offering the name b.txt, which is already taken,
 * and then a free one. A single await then has to return success, so the refused name must not
 * post a result to the listener. Distinct file contents show that the free name holds a's data and
 * that b.txt was not overwritten. The repository checks show the recents row moved to the new
 * path.
 */
package app.filemanager.execution;

import static app.filemanager.execution.ExecuteRunner.info;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import androidx.room.Room;

import app.files.sort.RecentFilesRepository;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExecuteRenameTest {
    @Test
    public void renameRefusesATakenNameAndMovesTheRecentsRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileInfoDatabase db = Room.inMemoryDatabaseBuilder(context, FileInfoDatabase.class).allowMainThreadQueries().build();
        RecentFilesRepository repository = new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(context));
        File root = Environment.getExternalStorageDirectory();
        File a = new File(root, "a.txt");
        File taken = new File(root, "b.txt");
        // One-byte contents tell the files apart after the rename: c.txt must hold 1 and b.txt
        // must keep 2.
        Files.write(a.toPath(), new byte[]{1});
        Files.write(taken.toPath(), new byte[]{2});
        repository.addToRecent(info(a), false);

        ExecuteRunner runner = new ExecuteRunner();
        ActionParams params = runner.params(R.id.rename, root, info(a));
        params.repository = repository;
        new ExecuteRename().execute(params, runner);
        // await returns the first queued result and that result must succeed, so the refusal of
        // this taken name must leave the prompt open without sending a result.
        runner.dialogCallback.onNameEntered(runner, "b.txt");
        runner.dialogCallback.onNameEntered(runner, "c.txt");

        assertTrue(runner.await().succeeded);
        File renamed = new File(root, "c.txt");
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(renamed.toPath()));
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(taken.toPath()));
        // The old path has no recents row, the new path has one with the new name, and the table
        // size of one shows that the row was moved rather than copied.
        assertNull(repository.getFileInfo(a.getPath()));
        assertEquals("c.txt", repository.getFileInfo(renamed.getPath()).name);
        assertEquals(1, db.recentDao().getAll().size());
        db.close();
    }
}
