/*
 * Runs MediaQueryLoader against a MediaProvider registered under the "media" authority and rooted
 * at internal storage, so category and search queries see files written on disk. Each test creates
 * files with chosen modification ages under its own folder, plus Download and the trash path where
 * needed. tearDown deletes all three trees so that every test starts clean. Results are reduced to
 * sets of names, so the assertions ignore query order.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.files.category.CategoryRegistry;
import app.filemanager.util.StoragePaths;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.io.FilesKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaQueryLoaderTest {
    private final File root = new File(StoragePaths.internalStoragePath, "MediaQueryLoaderTest");
    private MediaQueryLoader loader;

    @Before
    public void setUp() throws Exception {
        // The provider's root is set before it is registered, pointing it at the same storage the
        // test writes to.
        MediaProvider.root = StoragePaths.internalStoragePath;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        loader = new MediaQueryLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FilesKt.deleteRecursively(root);
        FilesKt.deleteRecursively(new File(StoragePaths.internalStoragePath, "Download"));
        FilesKt.deleteRecursively(new File(StoragePaths.trashPath));
    }

    /**
     * Creates parent folders as needed and backdates the modification time by daysAgo days; 40
     * days, for example, is 40 * 86,400,000 ms. Because daysAgo is a long, the product is computed
     * in long arithmetic and does not overflow int.
     */
    private static File create(File file, long daysAgo) throws Exception {
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000);
        return file;
    }

    private static Set<String> names(List<? extends AbsFileInfo> infos) {
        // A TreeSet drops duplicates and compares with Set.of by content.
        Set<String> names = new TreeSet<>();
        for (AbsFileInfo info : infos) {
            names.add(info.name);
        }
        return names;
    }

    @Test
    public void eachCategoryListsOnlyItsKind() throws Exception {
        for (String name : new String[]{"pic.jpg", "song.mp3", "clip.mp4", "notes.pdf", "game.apk", "README"}) {
            create(new File(root, name), 0);
        }
        // A file in Download belongs to the Download category. The one under the trash path must
        // appear in no category, which is why old.jpg is absent from images.
        create(new File(StoragePaths.internalStoragePath, "Download/got.zip"), 0);
        create(new File(StoragePaths.trashPath, "1/old.jpg"), 0);

        // Index 0 holds the internal storage registry and index 1 the SD card's, as the assertions
        // below use them.
        CategoryRegistry internal = loader.loaders.valueAt(0);
        assertEquals(Set.of("pic.jpg"), names(internal.categoryMap.get(PageType.CATEGORY_IMAGE).query()));
        assertEquals(Set.of("song.mp3"), names(internal.categoryMap.get(PageType.CATEGORY_AUDIO).query()));
        assertEquals(Set.of("clip.mp4"), names(internal.categoryMap.get(PageType.CATEGORY_VIDEO).query()));
        assertEquals(Set.of("notes.pdf"), names(internal.categoryMap.get(PageType.CATEGORY_DOCUMENT).query()));
        assertEquals(Set.of("game.apk"), names(internal.categoryMap.get(PageType.CATEGORY_APK).query()));
        assertEquals(Set.of("got.zip"), names(internal.categoryMap.get(PageType.CATEGORY_DOWNLOAD).query()));
        // the SD card's registry finds nothing while no card is there
        assertEquals(Set.of(), names(loader.loaders.valueAt(1).categoryMap.get(PageType.CATEGORY_IMAGE).query()));
    }

    @Test
    public void searchHonoursKeywordTimeAndType() throws Exception {
        // Ages of 40, 3 and 0 days let the time filters tell the files apart. The report under
        // .cache sits in a hidden folder.
        create(new File(root, "report.pdf"), 40);
        create(new File(root, "Report 2.jpg"), 3);
        create(new File(root, "photo.jpg"), 0);
        create(new File(root, ".cache/report.txt"), 0);

        Bundle args = new Bundle();
        args.putString("search_key_word", "report");
        // Keyword matching ignores case, so "Report 2.jpg" matches, while the hidden .cache file
        // is left out.
        assertEquals(Set.of("report.pdf", "Report 2.jpg"), names(loader.queryFiles(PageType.SEARCH, args, false)));
        // With time filter 1, only the 3-day-old match remains and the 40-day-old pdf is dropped.
        args.putInt("search_time_filter", 1);
        assertEquals(Set.of("Report 2.jpg"), names(loader.queryFiles(PageType.SEARCH, args, false)));
        args.putInt("search_time_filter", 2);
        // Time filter 2 together with category 6 yields nothing for these files.
        args.putInt("search_category_filter", 6);
        assertEquals(Set.of(), names(loader.queryFiles(PageType.SEARCH, args, false)));
        // With time filter -1 and category 6, the 40-day-old report.pdf comes back alone.
        args.putInt("search_time_filter", -1);
        assertEquals(Set.of("report.pdf"), names(loader.queryFiles(PageType.SEARCH, args, false)));
        // An empty keyword with category 3 lists both jpg files, including photo.jpg, which has no
        // keyword match.
        args.putString("search_key_word", "");
        args.putInt("search_category_filter", 3);
        assertEquals(Set.of("Report 2.jpg", "photo.jpg"), names(loader.queryFiles(PageType.SEARCH, args, false)));
    }
}
