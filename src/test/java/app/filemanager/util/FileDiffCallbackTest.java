/*
 * Feeds FileDiffCallback to DiffUtil with an old and a new list of DirectoryInfo and records the
 * events it dispatches. The old list has two folders and a file. The new list drops the file and
 * reloads both folders after their times changed and one of them gained a child. The expected
 * events show that a changed time alone does not rebind a row, while a changed child count does.
 */
package app.filemanager.util;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.data.loader.ChildCountLoader;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.DirectoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDiffCallbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The loaded itemCount is overwritten with the given count; every call here passes 0, so the
     * change seen for "grown" must come from its contents on disk rather than from this field.
     */
    private static DirectoryInfo info(File file, int count) {
        DirectoryInfo info = new DirectoryInfo();
        info.load(file, 0, true);
        info.itemCount = count;
        return info;
    }

    /** The list's diff rebinds a folder whose child count changed, and only that row. */
    @Test
    public void folderWithNewChildCountIsRebound() throws Exception {
        File same = tmp.newFolder("same");
        File grown = tmp.newFolder("grown");
        File gone = tmp.newFile("gone.txt");
        List<AbsFileInfo> oldList = Arrays.asList(info(same, 0), info(grown, 0), info(gone, 0));
        // Both folders get a new time; only "grown" gets a new child.
        same.setLastModified(same.lastModified() - 10000);
        new File(grown, "new.txt").createNewFile();
        // The time is set after the child is created, because creating it would otherwise leave
        // the folder's time at the moment of creation.
        grown.setLastModified(grown.lastModified() - 10000);
        List<AbsFileInfo> newList = Arrays.asList(info(same, 0), info(grown, 0));
        // ChildCountLoader is a shared singleton; the flag is set before the diff so any count it
        // gives leaves out hidden entries, which new.txt is not.
        ChildCountLoader.getInstance().countHidden = false;

        List<String> events = new ArrayList<>();
        DiffUtil.calculateDiff(new FileDiffCallback<>(oldList, newList)).dispatchUpdatesTo(new ListUpdateCallback() {
            public void onInserted(int position, int count) { events.add("insert " + position); }
            public void onRemoved(int position, int count) { events.add("remove " + position); }
            public void onMoved(int from, int to) { events.add("move " + from); }
            public void onChanged(int position, int count, Object payload) { events.add("change " + position); }
        });
        // gone.txt at index 2 is removed and "grown" at index 1 is changed, while "same" at index
        // 0 produces no event.
        assertEquals(Arrays.asList("remove 2", "change 1"), events);
    }
}
