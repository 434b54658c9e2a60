/*
 * Drives the folder pages reached from the internal storage tile and holds the screen helpers
 * other test classes import. names, row and text read the rows the RecyclerView has attached. tap
 * spaces taps past the double-tap guard, and until and shows wait on the screen and describe it
 * when it never gets there. openFolder launches the app and enters a top-level folder. Each test
 * first builds its files on the emptied storage with set sizes and ages, then checks the list
 * order, counts, path bar, selection mode and saved view choice through the UI.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.ui.browse.HomeFragment;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Folder pages from the storage tile: browsing a folder, selection, sort and view, live refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class BrowseTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** The names in the list on the screen, top to bottom. */
    static List<String> names(Activity activity, int listId) {
        // Only rows currently attached to the RecyclerView are read, so rows scrolled off the
        // screen are absent. A missing list gives an empty result rather than failing, so waits
        // can poll before the page exists.
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(text(list.getChildAt(i), R.id.tv_filename));
            }
        }
        return names;
    }

    static List<String> names(Activity activity) {
        return names(activity, R.id.filelist_recyclerview);
    }

    /** The row on the screen that shows the name, once the list shows it. */
    static View row(Activity activity, int listId, String name) {
        try {
            // A timeout is swallowed so the failure below can list the names the screen does show.
            AppHost.until(() -> names(activity, listId).contains(name));
        } catch (AssertionError notShown) {
            // Described below.
        }
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_filename))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not on the screen: " + names(activity, listId));
    }

    static View row(Activity activity, String name) {
        return row(activity, R.id.filelist_recyclerview, name);
    }

    /** A user's tap; taps on one view less than 500 ms apart are dropped as double taps, so they are spaced. */
    static void tap(View view) {
        // 600 ms of clock time passes before every tap, so two taps on one view are always further
        // apart than the 500 ms guard.
        AppHost.idle(600);
        view.performClick();
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    static void longPress(View view) {
        // Both events carry the same down time, marking them one gesture; the up time is read
        // after the wait, so the finger is lifted past the long-press timeout.
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.idle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        long up = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits as AppHost.until does; a screen that never gets there is described in the failure. */
    static void until(Activity activity, java.util.function.BooleanSupplier condition) {
        try {
            AppHost.until(condition);
        } catch (AssertionError e) {
            View bar = activity.findViewById(R.id.filelist_indicator_recyclerview);
            // The message gives the listed names, the path bar when the page has one and the
            // fragment in main_container, enough to see which page the app is stuck on.
            throw new AssertionError("the screen shows " + names(activity) + (bar == null ? "" : " under " + pathBar(activity))
                    + " on " + ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container), e);
        }
    }

    /** Waits until the page's list is loaded and shows exactly these names. */
    static void shows(Activity activity, String... names) {
        // The page counts as loaded only when loading_view exists and is not shown; the names must
        // then match exactly and in order, so shows(activity) with no names waits for an empty
        // loaded folder.
        until(activity, () -> activity.findViewById(R.id.loading_view) != null && !activity.findViewById(R.id.loading_view).isShown()
                && names(activity).equals(List.of(names)));
    }

    /** The segments of the path bar. */
    static List<String> pathBar(Activity activity) {
        RecyclerView bar = activity.findViewById(R.id.filelist_indicator_recyclerview);
        List<String> segments = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            segments.add(text(bar.getChildAt(i), R.id.tv_indicator_title));
        }
        return segments;
    }

    /** Launches the app and opens the folder of internal storage from Home. */
    static MainActivity openFolder(String folder) {
        MainActivity main = AppHost.launch(MainActivity.class).get();
        // The internal storage tile on Home opens the storage root, where top-level folders are
        // listed.
        tap(main.findViewById(R.id.internal_storage));
        until(main, () -> names(main).contains(folder));
        tap(row(main, folder));
        // The folder's segment in the path bar means its page has opened.
        until(main, () -> pathBar(main).contains(folder));
        return main;
    }

    static File file(File dir, String name, int size, long daysAgo) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        // One day is 86,400,000 ms, done in long arithmetic; with daysAgo 3 the file is dated
        // 259,200,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86_400_000L);
        return file;
    }

    @Test
    public void openAFolderFromInternalStorageAndGoBack() throws Exception {
        File root = AppHost.storage();
        File docs = new File(root, "Docs");
        // Thirty folders f00 to f29, zero-padded so name order matches number order, are more than
        // one screen holds, so f25 is reached only by scrolling.
        for (int i = 0; i < 30; i++) {
            new File(docs, String.format("f%02d", i)).mkdirs();
        }
        file(docs, "f25/a.txt", 1, 0);
        file(docs, "f25/b.txt", 1, 0);
        // f25 holds three files; the expected count of 2 items relies on .hidden not being
        // counted.
        file(docs, "f25/.hidden", 1, 0);

        MainActivity main = AppHost.launch(MainActivity.class).get();
        tap(main.findViewById(R.id.internal_storage));
        until(main, () -> names(main).contains("Docs"));
        assertEquals(List.of("Internal storage"), pathBar(main));

        tap(row(main, "Docs"));
        until(main, () -> !main.findViewById(R.id.loading_view).isShown() && names(main).contains("f00"));
        assertEquals(List.of("Internal storage", "Docs"), pathBar(main));
        // Hidden files are not counted while "show hidden" is off.
        ((RecyclerView) main.findViewById(R.id.filelist_recyclerview)).scrollToPosition(25);
        until(main, () -> names(main).contains("f25") && text(row(main, "f25"), R.id.tv_number).equals("2 items"));
        // The first row visible after scrolling is kept to check that Back restores the scroll
        // position.
        String firstShown = names(main).get(0);

        tap(row(main, "f25"));
        shows(main, "a.txt", "b.txt");
        assertEquals(List.of("Internal storage", "Docs", "f25"), pathBar(main));

        // Back: the folder's list comes again, scrolled to where it was left.
        main.onBackPressed();
        until(main, () -> names(main).contains(firstShown));
        // f00 being off the screen shows the list came back scrolled rather than at the top.
        assertFalse(names(main).contains("f00"));
        assertEquals(List.of("Internal storage", "Docs"), pathBar(main));

        // The home icon of the path bar goes back to Home.
        tap(main.findViewById(R.id.home_indicator_icon));
        // Time for the fragment change to Home to finish before the container is read.
        AppHost.idle(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
    }

    @Test
    public void longPressSelectsAndSelectAllCountsEveryRow() throws Exception {
        File docs = new File(AppHost.storage(), "Docs");
        file(docs, "a.txt", 1, 0);
        file(docs, "b.txt", 1, 0);
        new File(docs, "sub").mkdirs();
        MainActivity main = openFolder("Docs");
        shows(main, "a.txt", "b.txt", "sub");
        TextView title = main.findViewById(R.id.toolbar_title);
        String pageTitle = title.getText().toString();

        // Lifting the finger after the long press does not also tap the row.
        longPress(row(main, "a.txt"));
        AppHost.idle(300);
        assertTrue(main.findViewById(R.id.checkbox_container).isShown());
        assertEquals("1 selected", title.getText().toString());
        for (int id : new int[]{R.id.menu_copy, R.id.menu_move, R.id.menu_share, R.id.menu_detail, R.id.menu_delete}) {
            assertTrue(main.findViewById(id).isShown());
        }

        tap(main.findViewById(R.id.checkbox_all));
        AppHost.idle(300);
        // Select all counts every row of the folder: two files and the sub folder make 3.
        assertEquals("3 selected", title.getText().toString());

        // Back leaves choice mode and stays on the folder.
        main.onBackPressed();
        AppHost.idle(300);
        assertFalse(main.findViewById(R.id.checkbox_container).isShown());
        assertEquals(pageTitle, title.getText().toString());
        assertEquals(List.of("Internal storage", "Docs"), pathBar(main));
    }

    /** Picks an item of the sort type popup on the screen. */
    static void pickSortType(MainActivity main, String label) {
        tap(main.findViewById(R.id.sort_type_container));
        AppHost.idle(300);
        // The sort popup is its own window, outside the activity's view tree, so every root view
        // WindowManagerGlobal holds is searched for a list.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View popup = WindowManagerGlobal.getInstance().getRootView(name);
            AtomicReference<ListView> found = new AtomicReference<>();
            findList(popup, found);
            ListView list = found.get();
            if (list != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Items are matched by their String.valueOf text against the label shown to
                    // the user, such as Date or Size.
                    if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                        AppHost.idle(300);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no sort popup with " + label);
    }

    static void findList(View view, AtomicReference<ListView> found) {
        if (view instanceof ListView) {
            // The search goes on after a match, so when a window holds several lists the last one
            // found is used.
            found.set((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findList(group.getChildAt(i), found);
            }
        }
    }

    @Test
    public void sortTypesOrdersAndTheViewChoiceThatOutlivesARestart() throws Exception {
        File docs = new File(AppHost.storage(), "Docs");
        // Sizes and ages are chosen so each sort gives a different order. Date is oldest first:
        // beta (3 days), gamma (2), alpha (1). Type orders pdf, txt, zip. Size ascending is 10,
        // 20, 30. Reversing the order gives 30, 20, 10. Name then stays reversed, giving gamma,
        // beta, alpha.
        file(docs, "alpha.zip", 30, 1);
        file(docs, "beta.txt", 10, 3);
        file(docs, "gamma.pdf", 20, 2);
        ActivityController<MainActivity> app = AppHost.launch(MainActivity.class);
        MainActivity main = app.get();
        tap(main.findViewById(R.id.internal_storage));
        until(main, () -> names(main).contains("Docs"));
        tap(row(main, "Docs"));
        shows(main, "alpha.zip", "beta.txt", "gamma.pdf");

        pickSortType(main, "Date");
        shows(main, "beta.txt", "gamma.pdf", "alpha.zip");
        assertEquals("Date", ((TextView) main.findViewById(R.id.tv_sort_type)).getText().toString());
        pickSortType(main, "Type");
        shows(main, "gamma.pdf", "beta.txt", "alpha.zip");
        pickSortType(main, "Size");
        shows(main, "beta.txt", "gamma.pdf", "alpha.zip");
        tap(main.findViewById(R.id.sort_order));
        shows(main, "alpha.zip", "gamma.pdf", "beta.txt");
        pickSortType(main, "Name");
        shows(main, "gamma.pdf", "beta.txt", "alpha.zip");

        // List to grid; the choice is kept for the next start of the app.
        RecyclerView list = main.findViewById(R.id.filelist_recyclerview);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        tap(main.findViewById(R.id.view_type));
        AppHost.until(() -> ((RecyclerView) main.findViewById(R.id.filelist_recyclerview)).getLayoutManager() instanceof GridLayoutManager);
        // Destroying the first activity and launching again plays a restart; the sort and the grid
        // view must come back from what the app saved.
        app.pause().stop().destroy();

        MainActivity again = openFolder("Docs");
        shows(again, "gamma.pdf", "beta.txt", "alpha.zip");
        assertTrue(((RecyclerView) again.findViewById(R.id.filelist_recyclerview)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void aFileAnotherAppAddsAndScansAppears() throws Exception {
        File docs = new File(AppHost.storage(), "Docs");
        file(docs, "a.txt", 1, 0);
        // The folder's modified time is set a minute back, so writing b.txt below gives it a
        // clearly later time than the page saw when it loaded.
        docs.setLastModified(System.currentTimeMillis() - 60_000);
        MainActivity main = openFolder("Docs");
        shows(main, "a.txt");

        // Another app writes a file into the open folder and has it scanned.
        File added = file(docs, "b.txt", 1, 0);
        AtomicReference<Uri> scanned = new AtomicReference<>();
        MediaScannerConnection.scanFile(main, new String[]{added.getPath()}, null, (path, uri) -> scanned.set(uri));
        assertTrue(String.valueOf(scanned.get()), String.valueOf(scanned.get()).startsWith("content://media/external/file/"));
        // The open page shows the new file with no action from the user.
        shows(main, "a.txt", "b.txt");
    }
}
