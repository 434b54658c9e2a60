/*
 * Drives the rename and create-folder dialogs on the internal storage page. Each test launches
 * MainActivity, opens storage with openStorage and brings up a dialog through a menu item. It then
 * finds that dialog with dialog, which waits for the fragment to be added and returns its Dialog.
 * Rename must refuse a name already in the folder, and create folder must propose a name that is
 * free.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.dialog.CreateFolderDialogFragment;
import app.ui.dialog.RenameDialog;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rename and create folder, from the options menu of a folder page. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** The shown dialog of the type. */
    static Dialog dialog(MainActivity main, Class<? extends DialogFragment> type) {
        // Dialog fragments are added by a later transaction, so the lookup first waits until one
        // of the type is present.
        AppHost.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).requireDialog();
            }
        }
        // Reached only if the fragment went away between the wait and the loop.
        throw new AssertionError();
    }

    /**
     * Launches MainActivity and clicks the internal storage tile; the short idle lets the folder
     * page replace Home before callers look for rows.
     */
    static MainActivity openStorage() {
        MainActivity main = AppHost.launch(MainActivity.class).get();
        main.findViewById(R.id.internal_storage).performClick();
        AppHost.idle(100);
        return main;
    }

    @Test
    public void renameRefusesATakenName() throws Exception {
        File root = AppHost.storage();
        CopyMoveTest.file(root, "a.txt", "a");
        CopyMoveTest.file(root, "b.txt", "b");
        MainActivity main = openStorage();
        shows(main, "a.txt", "b.txt");
        // The long click selects the row, which is what makes the rename menu item act on a.txt.
        BrowseTest.row(main, "a.txt").performLongClick();
        AppHost.idle(100);
        shadowOf(main).clickMenuItem(R.id.rename);
        Dialog rename = dialog(main, RenameDialog.class);
        EditText input = rename.findViewById(R.id.edt_input);
        View ok = rename.findViewById(R.id.file_edit_ok);

        // B.txt differs from b.txt only in case, and the dialog still counts it as taken.
        input.setText("B.txt");
        assertFalse(ok.isEnabled());
        assertTrue(rename.findViewById(R.id.tv_conflict).isShown());
        input.setText("c.txt");
        ok.performClick();
        // a.txt is gone and c.txt holds "a", so the file was renamed, not copied or recreated
        // under a new name.
        shows(main, "b.txt", "c.txt");
        assertEquals("a", Files.readString(new File(root, "c.txt").toPath()));
    }

    @Test
    public void createFolderOffersAFreeName() throws Exception {
        File root = AppHost.storage();
        // The default folder name comes from resources, so the test follows whatever string the
        // app uses.
        String folder = RuntimeEnvironment.getApplication().getString(R.string.folder);
        new File(root, folder).mkdirs();
        MainActivity main = openStorage();
        shows(main, folder);
        shadowOf(main).clickMenuItem(R.id.create_folder);
        Dialog create = dialog(main, CreateFolderDialogFragment.class);
        // The default name already exists, so the dialog offers it with " (1)" appended.
        assertEquals(folder + " (1)", ((EditText) create.findViewById(R.id.edt_input)).getText().toString());
        create.findViewById(R.id.file_edit_ok).performClick();
        shows(main, folder, folder + " (1)");
        assertTrue(new File(root, folder + " (1)").isDirectory());
    }
}
