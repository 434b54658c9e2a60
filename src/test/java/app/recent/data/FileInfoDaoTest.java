package app.recent.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.fileinfo.ApkInfo;
import app.media.CacheFileMapper;

import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileInfoDaoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Set<String> names(List<ApkInfo> infos) {
        Set<String> names = new TreeSet<>();
        for (ApkInfo info : infos) {
            names.add(info.name);
        }
        return names;
    }

    /** The steps of a folder scan as the list controller runs them, through the cache's DAO. */
    @Test
    public void folderCacheKeepsTheFolderTimeAndListsItsChildren() throws Exception {
        FileInfoDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FileInfoDatabase.class)
                .allowMainThreadQueries().build();
        FileInfoDao dao = db.fileInfoDao();
        File dir = tmp.newFolder("d");
        assertTrue(new File(dir, "a.txt").createNewFile());
        assertTrue(new File(dir, ".h").createNewFile());
        assertTrue(new File(dir, "sub").mkdir());

        ApkInfo folder = new ApkInfo();
        folder.load(dir, 0, true);
        dao.delete(folder);
        List<ApkInfo> children = new ArrayList<>();
        for (File child : dir.listFiles()) {
            children.add((ApkInfo) new CacheFileMapper(0).apply(child));
        }
        dao.insertAll(children);

        assertEquals(dir.lastModified(), dao.findByFullPath(dir.getPath()).lastModified);
        String sql = "select * from file_info where _path = ?";
        Object[] args = {dir.getPath()};
        assertEquals(Set.of("a.txt", "sub"), names(dao.queryAll(new SimpleSQLiteQuery(sql + " and _is_hidden = 0", args))));
        ApkInfo txt = dao.findByFullPath(new File(dir, "a.txt").getPath());
        assertEquals("txt", txt.extension);

        // a rescan first drops the folder's cached children, not the folder's own row
        dao.deleteByPath(dir.getPath());
        assertTrue(dao.queryAll(new SimpleSQLiteQuery(sql, args)).isEmpty());
        assertEquals(dir.getPath(), dao.findByFullPath(dir.getPath()).path);
        db.close();
    }
}
