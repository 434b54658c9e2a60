/*
 * Checks that files opened from a folder page are recorded as recent and that the clear-recent
 * menu item forgets them. Five text files are opened one after another through an installed text
 * viewer. Home's recent strip is then read, and its last tile is followed to the full Recent page.
 * Finally the list is cleared and the repository is queried directly. AppHost.newProcess runs
 * before the test, so no recent entries survive from an earlier one.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.file;
import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static com.xxx.aecaysung.filemanager.BrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening a file records it in Recent; clear recent empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RecentTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    @Test
    public void openedFilesAreRecentUntilCleared() throws Exception {
        File docs = new File(AppHost.storage(), "Docs");
        String[] names = {"a.txt", "b.txt", "c.txt", "d.txt", "e.txt"};
        for (String name : names) {
            file(docs, name, 1, 0);
        }
        // Without a viewer for text/plain, tapping a .txt row would have no activity to open it
        // in.
        AppHost.installViewer("text/plain");
        MainActivity main = BrowseTest.openFolder("Docs");
        shows(main, names);
        for (String name : names) {
            tap(row(main, name));
            // Waits after each tap so each open is handled before the next; e.txt, tapped last,
            // becomes the newest.
            AppHost.idle(1100);
        }

        // Home's strip: three files and "2+", which opens the Recent page with all five, newest first.
        tap(main.findViewById(R.id.home_indicator_icon));
        AppHost.idle(500);
        RecyclerView strip = main.findViewById(R.id.rvRecentHome);
        // Four items are three file tiles and the "2+" tile. Waiting for the child count too makes
        // sure the views are laid out before getChildAt(3) reads the fourth.
        AppHost.until(() -> strip.getAdapter().getItemCount() == 4 && strip.getChildCount() == 4);
        tap(strip.getChildAt(3));
        shows(main, "e.txt", "d.txt", "c.txt", "b.txt", "a.txt");

        main.onBackPressed();
        AppHost.idle(500);
        shadowOf(main).clickMenuItem(R.id.clear_recent);
        // Home hides its recent section once nothing is recent, so this waits for the clear to
        // reach the UI.
        AppHost.until(() -> !main.findViewById(R.id.recent_home).isShown());
        // The Recent page lists what the repository loads: nothing now.
        assertEquals(List.of(), AppHost.component().fileRepository.get().loadFiles(false));
    }
}
