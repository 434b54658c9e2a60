/*
 * Robolectric tests of delete through the bottom menu and its confirmation dialog.
 * deleteFromStorage puts keep.txt and old.txt at the storage root, opens internal storage, selects
 * old.txt, confirms and runs the started service. The first two tests check the result with trash
 * on and with it off. The third saves the activity state while the confirmation is up and sets
 * ClipboardState.instance to null. It then rebuilds the activity from the bundle and confirms
 * there, and old.txt must still exist.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.filemanager.util.ConfigFlags;
import app.filemanager.util.FilePreferences;
import app.filemanager.util.StoragePaths;
import app.filetype.ClipboardState;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Delete from the bottom menu, into Trash while trash is on, for good while it is off. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** Waits for the dialog with the tag and taps one of its buttons. */
    static void tap(MainActivity main, String tag, int button) {
        // Waits for the fragment before reading its dialog, since requireDialog throws while the
        // fragment has none.
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
        dialog.findViewById(button).performClick();
    }

    static MainActivity deleteFromStorage(File root) throws Exception {
        CopyMoveTest.file(root, "keep.txt", "k");
        CopyMoveTest.file(root, "old.txt", "o");
        MainActivity main = AppHost.launch(MainActivity.class).get();
        main.findViewById(R.id.internal_storage).performClick();
        AppHost.idle(100);
        shows(main, "keep.txt", "old.txt");
        CopyMoveTest.select(main, R.id.menu_delete, "old.txt");
        tap(main, "ConfirmDialogFragment", R.id.file_confirm_ok);
        CopyMoveTest.runStartedService(main);
        return main;
    }

    @Test
    public void withTrashOnTheFileLandsInTrash() throws Exception {
        File root = AppHost.storage();
        MainActivity main = deleteFromStorage(root);
        // The trash folder is under Android/.
        shows(main, "Android", "keep.txt");
        // The trash path holds one folder, and that folder's only entry is old.txt.
        assertArrayEquals(new String[]{"old.txt"}, new File(StoragePaths.getTrashPath(0)).listFiles()[0].list());

        main.onBackPressed();
        AppHost.idle(100);
        // The Trash tile on Home lists what was deleted into trash.
        main.findViewById(R.id.trash_button_container).performClick();
        AppHost.idle(100);
        shows(main, "old.txt");
    }

    @Test
    public void withTrashOffTheFileIsGone() throws Exception {
        File root = AppHost.storage();
        // The user turned trash off in settings.
        FilePreferences.getPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("trash_on_key", false).commit();
        // Both the stored preference and the ConfigFlags field are set to off.
        ConfigFlags.trashEnabled = false;
        shows(deleteFromStorage(root), "keep.txt");
        // With trash off, the trash path is never created either.
        assertFalse(new File(root, "old.txt").exists() || new File(StoragePaths.getTrashPath(0)).exists());
    }

    @Test
    public void theConfirmationBackInANewProcessOnlyCloses() throws Exception {
        File root = AppHost.storage();
        CopyMoveTest.file(root, "old.txt", "o");
        ActivityController<MainActivity> app = AppHost.launch(MainActivity.class);
        MainActivity main = app.get();
        main.findViewById(R.id.internal_storage).performClick();
        AppHost.idle(100);
        shows(main, "old.txt");
        CopyMoveTest.select(main, R.id.menu_delete, "old.txt");
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment") != null);

        // The app goes to the background and its process is ended; the user comes back to it.
        Bundle saved = new Bundle();
        // Saving state after pause and stop follows the lifecycle before the process ends; nulling
        // ClipboardState.instance drops what the old process held there.
        app.pause().stop().saveInstanceState(saved);
        ClipboardState.instance = null;
        // The new activity gets the same intent and the saved bundle, so its fragment manager
        // restores the confirmation dialog.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        AppHost.idle(100);
        tap(back, "ConfirmDialogFragment", R.id.file_confirm_ok);
        AppHost.until(() -> back.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment") == null);
        // Confirming the restored dialog only closes it: old.txt is not deleted.
        assertTrue(new File(root, "old.txt").exists());
    }
}
