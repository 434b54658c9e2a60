/*
 * Drives the home screen's recent-files strip end to end under Robolectric. A HomeController
 * backed by an in-memory Room database and a RecentFilesRepository feeds a RecentAdapter inside a
 * horizontal RecyclerView, and a Recorder stands in for the page's click handler. The test lays
 * the list out by hand and reads the bound text back through view holders. It then clicks, and
 * checks both what reached the Recorder and that the controller's recent-items value was replaced.
 * Order matters: items must be set and laid out before view holders exist, and taps are spaced
 * beyond the double-tap window.
 */
package app.files.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.actions.FileOperationListener;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.DirectoryInfo;
import app.fileinfo.PageType;
import app.files.sort.RecentFilesRepository;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the strip hands on to the page's click handler. */
    static final class Recorder implements FileOperationListener {
        /**
         * Each callback is written as one string, so the whole click history can be checked with a
         * single list equality. The selection callbacks record nothing, so they never show up in
         * that assertion.
         */
        final List<String> calls = new ArrayList<>();
        public void onFileSelected(AbsFileInfo fileInfo) { }
        public void onFileToggled(AbsFileInfo fileInfo, boolean selected) { }
        public void openPage(PageType pageType, String path, boolean openChoiceMode, AbsFileInfo fileInfo) {
            // A null file info is written as the word null; the "more" slot, for example, gives
            // "RECENT /Recent false null".
            calls.add(pageType + " " + path + " " + openChoiceMode + " " + (fileInfo == null ? null : fileInfo.name));
        }
        public void onPathChanged(String path) { calls.add("path " + path); }
        public void onRecentItemClicked(AbsFileInfo fileInfo) { calls.add("open " + fileInfo.name); }
    }

    /**
     * The RecyclerView is never added to the activity's window, so nothing lays it out unless this
     * is called. Exact specs of 2000 by 300 px leave room for all four slots, so each one gets a
     * view holder.
     */
    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 300);
    }

    private static String text(RecyclerView recycler, int position, int id) {
        // Throws NullPointerException when no holder exists at that position, which happens if
        // layout has not run since the last data change.
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void stripShowsFourSlotsAndHandsTapsOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileInfoDatabase db = Room.inMemoryDatabaseBuilder(activity, FileInfoDatabase.class).build();
        HomeController controller = new HomeController(activity,
                new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(activity)));
        Recorder recorder = new Recorder();
        controller.setItemClickHandler(recorder);
        List<AbsFileInfo> recents = new ArrayList<>();
        // Ten items, more than the strip shows, so the last slot turns into a count.
        for (int i = 0; i < 10; i++) {
            DirectoryInfo info = new DirectoryInfo();
            info.load(tmp.newFile("f" + i + ".txt"), i, false);
            recents.add(info);
        }
        RecentAdapter adapter = new RecentAdapter(activity, controller);
        // The list is assigned by reference, so later edits to recents reach the adapter once
        // notifyDataSetChanged is called.
        adapter.recentItems = recents;
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        layout(recycler);

        // Ten recents: three named slots, the fourth says how many more there are.
        assertEquals(4, recycler.getChildCount());
        assertEquals("f0.txt", text(recycler, 0, R.id.recent_file_name));
        // Ten items minus three named slots gives 7, shown as "7+" in the count view while the
        // name view is hidden.
        assertEquals("7+", text(recycler, 3, R.id.more_item_count));
        assertEquals(View.GONE, recycler.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.recent_file_name).getVisibility());
        // The count follows the list when it grows.
        recents.add(recents.get(0));
        recents.add(recents.get(1));
        adapter.notifyDataSetChanged();
        // Laid out again so that the rebound holders exist before they are read.
        layout(recycler);
        assertEquals("9+", text(recycler, 3, R.id.more_item_count));

        // A file opens (and is recorded) and the strip reloads; "more" opens the Recent page;
        // a long press opens the Recent page in choice mode with the file checked.
        List<AbsFileInfo> before = controller.getRecentItems().getValue();
        // taps on one view id less than 500 ms apart are dropped as double taps
        SystemClock.sleep(600);
        // Position 1 is a named file and reaches onRecentItemClicked as "open f1.txt".
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        SystemClock.sleep(600);
        // Position 3 is the count slot; it opens the Recent page with no file and choice mode off.
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        SystemClock.sleep(600);
        // A long press on position 2 opens the Recent page with choice mode on and f2.txt passed
        // along.
        recycler.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(List.of("open f1.txt", "RECENT /Recent false null", "RECENT /Recent true f2.txt"), recorder.calls);
        // The reload does not complete synchronously. This polls up to 500 times, 10 ms apart
        // (about 5 s), and idles the main looper each time so that posted results get delivered.
        for (int i = 0; i < 500 && controller.getRecentItems().getValue() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(before, controller.getRecentItems().getValue());
        // Closed by hand because this class has no @After.
        db.close();
    }
}
