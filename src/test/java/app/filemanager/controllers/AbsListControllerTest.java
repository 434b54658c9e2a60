/*
 * Robolectric test of the list controller's folder cache. A listing is reused while the folder's
 * last-modified time is unchanged and rebuilt once that time moves. The controller runs over a
 * real repository backed by an in-memory Room database. load drives one full load and returns the
 * names it produced.
 */
package app.filemanager.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.room.Room;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.files.sort.RecentFilesRepository;
import app.filemanager.util.StoragePaths;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.controllers.FileListController;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsListControllerTest {

    private static Set<String> load(AbsListController controller) throws InterruptedException {
        controller.loadListFile(new Bundle());
        // Waits while isLoading is true, for at most 500 rounds of 10 ms. Each round idles the
        // main looper so results posted there are delivered.
        for (int i = 0; i < 500 && controller.isLoading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A TreeSet makes the result independent of list order, so the assertions compare names
        // only.
        Set<String> names = new TreeSet<>();
        for (AbsFileInfo info : controller.getFileInfoList().getValue()) {
            names.add(info.name);
        }
        return names;
    }

    @Test
    public void folderCacheRescansOnlyWhenTheFolderTimeChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An in-memory database starts empty on each run, and nothing is kept after close.
        FileInfoDatabase db = Room.inMemoryDatabaseBuilder(context, FileInfoDatabase.class).build();
        FileListController controller = new FileListController(
                new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(context)));
        File dir = new File(StoragePaths.internalStoragePath, "cached");
        dir.mkdirs();
        new File(dir, "a.txt").createNewFile();
        new File(dir, ".hidden").createNewFile();
        // A fixed time is set so the next step can restore exactly the same value after adding a
        // file.
        dir.setLastModified(1_000_000L);
        controller.setPageInfo(new PageRequest(PageType.INTERNAL, dir.getPath()));
        // The dot-named file is not part of the listing.
        assertEquals(Set.of("a.txt"), load(controller));

        // A new file under an unchanged folder time: the cached listing is shown.
        new File(dir, "b.txt").createNewFile();
        // Creating b.txt changes the folder's modification time, so it is reset to the earlier
        // value to keep the cached listing in use.
        dir.setLastModified(1_000_000L);
        assertEquals(Set.of("a.txt"), load(controller));

        // The folder's time changed: it is scanned again.
        dir.setLastModified(2_000_000L);
        assertEquals(Set.of("a.txt", "b.txt"), load(controller));
        // The folder lies under the shared internal storage path, so it is deleted to leave other
        // tests' listings untouched.
        FilesKt.deleteRecursively(dir);
        db.close();
    }
}
