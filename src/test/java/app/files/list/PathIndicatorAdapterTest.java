/*
 * Builds a FileListController on an in-memory database, sets its page to a folder two levels below
 * internal storage, and lays a PathIndicatorAdapter out in a wide horizontal RecyclerView so that
 * every segment is bound. It reads each row's title and checks that the last one uses the active
 * color. It then taps the middle segment and then the current one. The controller's click handler,
 * a Recorder from RecentAdapterTest, must have received only the parent folder's path.
 */
package app.files.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.files.sort.RecentFilesRepository;
import app.filemanager.util.StoragePaths;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.FileListController;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathIndicatorAdapterTest {

    @Test
    public void pathBarListsSegmentsAndHandsTappedFolderOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileInfoDatabase db = Room.inMemoryDatabaseBuilder(activity, FileInfoDatabase.class).build();
        FileListController controller = new FileListController(
                new RecentFilesRepository(db, new MediaScanUtils(), new MediaQueryLoader(activity)));
        RecentAdapterTest.Recorder recorder = new RecentAdapterTest.Recorder();
        controller.setItemClickHandler(recorder);
        String root = StoragePaths.internalStoragePath;
        controller.setPageInfo(new PageRequest(PageType.INTERNAL, root + "/Music/Rock"));
        PathIndicatorAdapter adapter = new PathIndicatorAdapter(controller, activity);
        // The paths are copied by hand from the pathStack that setPageInfo filled; the adapter
        // does not observe it here.
        adapter.paths = controller.pathStack.getValue();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        // An exact 2000 by 200 size lets all three segments fit and become child views, which
        // getChildAt(2) below relies on.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 200);

        String[] titles = new String[recycler.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) recycler.getChildAt(i).findViewById(R.id.tv_indicator_title)).getText().toString();
        }
        // The storage root shows as a label rather than as the segments of its path.
        assertEquals(List.of("Internal storage", "Music", "Rock"), List.of(titles));
        TextView current = recycler.getChildAt(2).findViewById(R.id.tv_indicator_title);
        assertEquals(activity.getColor(R.color.activate_color), current.getCurrentTextColor());

        // A tap on a parent hands that folder on; the current folder does nothing.
        recycler.getChildAt(1).findViewById(R.id.tv_indicator_title).performClick();
        // Robolectric's SystemClock.sleep moves its clock forward, so the tap on the current
        // folder comes 600 ms after the first, and its lack of effect cannot be put down to the
        // taps being close together.
        SystemClock.sleep(600);
        current.performClick();
        // Only the tap on Music is recorded, with its full path under the root.
        assertEquals(List.of("path " + root + "/Music"), recorder.calls);
        db.close();
    }
}
