package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.row;
import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;


import app.ui.dialog.FileConflictDialogFragment;

import com.xxx.aecaysung.filemanager.service.OperationService;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.ToIntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: copy or move the selection from the bottom menu, paste it in another folder, answer a clash. */
@RunWith(RobolectricTestRunner.class)
public class CopyMoveTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** Long-presses the first name and taps the others, then taps the bottom-menu item. */
    static void select(MainActivity main, int menuItem, String... names) {
        row(main, names[0]).performLongClick();
        AppHost.idle(100);
        for (int i = 1; i < names.length; i++) {
            row(main, names[i]).performClick();
        }
        AppHost.idle(100);
        main.findViewById(menuItem).performClick();
        AppHost.idle(100);
    }

    /** Runs the operation the app started, as the host runs its service. */
    static OperationService runStartedService(MainActivity main) {
        AppHost.until(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        return AppHost.runService(OperationService.class, shadowOf(main.getApplication()).getNextStartedService());
    }

    /** Goes back to the storage root and into the folder, then taps paste. */
    static OperationService pasteInto(MainActivity main, String folder) {
        main.onBackPressed();
        AppHost.until(() -> BrowseTest.names(main).contains(folder));
        row(main, folder).performClick();
        AppHost.until(() -> BrowseTest.pathBar(main).contains(folder));
        main.findViewById(R.id.operation_done).performClick();
        return runStartedService(main);
    }

    /** Waits for the clash dialog and taps one of its answers. */
    static Dialog answerClash(MainActivity main, int button) {
        return answerClash(main, name -> button);
    }

    /** Waits for the clash dialog and taps the answer for the file it names. */
    static Dialog answerClash(MainActivity main, ToIntFunction<String> answer) {
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment") != null);
        FileConflictDialogFragment clash = (FileConflictDialogFragment) main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment");
        Dialog dialog = clash.requireDialog();
        dialog.findViewById(answer.applyAsInt(clash.fileName)).performClick();
        AppHost.until(() -> !clash.isAdded());
        return dialog;
    }

    static File file(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void copyPastesAndAClashKeepsBoth() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "x");
        file(root, "a/y.txt", "new");
        file(root, "b/y.txt", "old");
        MainActivity main = BrowseTest.openFolder("a");
        select(main, R.id.menu_copy, "x.txt", "y.txt");
        pasteInto(main, "b");

        Dialog clash = answerClash(main, R.id.file_conflict_rename);
        // Copy never replaces.
        assertEquals(View.GONE, clash.findViewById(R.id.file_conflict_replace).getVisibility());
        shows(main, "x.txt", "y (1).txt", "y.txt");
        assertEquals("new", Files.readString(new File(root, "b/y (1).txt").toPath()));
        assertTrue(new File(root, "a/x.txt").exists());
    }

    @Test
    public void moveClashesAnsweredSkipAndReplace() throws Exception {
        File root = AppHost.storage();
        file(root, "a/x.txt", "new x");
        file(root, "a/y.txt", "new y");
        file(root, "a/z.txt", "z");
        file(root, "b/x.txt", "old x");
        file(root, "b/y.txt", "old y");
        MainActivity main = BrowseTest.openFolder("a");
        select(main, R.id.menu_move, "x.txt", "y.txt", "z.txt");
        pasteInto(main, "b");

        for (int clash = 0; clash < 2; clash++) {
            answerClash(main, name -> name.equals("x.txt") ? R.id.file_conflict_cancel : R.id.file_conflict_replace);
        }
        shows(main, "x.txt", "y.txt", "z.txt");
        assertEquals("old x", Files.readString(new File(root, "b/x.txt").toPath()));
        assertEquals("new y", Files.readString(new File(root, "b/y.txt").toPath()));
        assertTrue(new File(root, "a/x.txt").exists());
        assertFalse(new File(root, "a/y.txt").exists() || new File(root, "a/z.txt").exists());
    }
}
