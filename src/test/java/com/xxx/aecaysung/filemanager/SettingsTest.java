/*
 * Opens the settings page from the options menu and checks what its rows do. The show-hidden
 * switch changes folder listings, and turning trash off asks first, emptying the trash only on
 * confirm. The terms and feedback rows open their dialogs. openSettings launches MainActivity,
 * stores it in main and returns the main container, and dialog finds a shown dialog fragment by
 * its tag. openSettings must run before dialog, which reads main.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.filemanager.ui.browse.SettingsFragment;
import app.filemanager.util.ConfigFlags;
import app.filemanager.util.StoragePaths;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page, opened from the menu, and what each of its rows does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by openSettings; null until it runs.
     */
    private MainActivity main;

    private View openSettings() {
        main = AppHost.launch(MainActivity.class).get();
        shadowOf(main).clickMenuItem(R.id.settings);
        AppHost.idle(100);
        // Fails early if the menu item did not put SettingsFragment in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        return main.findViewById(R.id.main_container);
    }

    private Dialog dialog(String tag) {
        // Idling first lets the transaction that adds the dialog fragment run; the tag goes into
        // the failure message if the fragment is still absent.
        AppHost.idle(100);
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.requireDialog();
    }

    @Test
    public void hiddenFilesShowInFolderListsOnceSwitchedOn() throws Exception {
        File root = AppHost.storage();
        // The leading dot makes .secret hidden, so it is listed only after the switch is on.
        new File(root, ".secret").createNewFile();
        new File(root, "plain.txt").createNewFile();
        View page = openSettings();
        // Clicking the row, not the switch itself, toggles the switch.
        page.findViewById(R.id.ll_show_hidden_file).performClick();
        assertTrue(((SwitchCompat) page.findViewById(R.id.sw_show_hidden_file)).isChecked());

        main.onBackPressed();
        AppHost.idle(100);
        main.findViewById(R.id.internal_storage).performClick();
        // Going back to Home and into storage builds a new listing, which now includes .secret.
        BrowseTest.shows(main, ".secret", "plain.txt");
    }

    @Test
    public void trashOffAsksFirst() throws Exception {
        // Called before getTrashPath so storage is set up first.
        AppHost.storage();
        File trashed = new File(StoragePaths.getTrashPath(0), "old.txt");
        trashed.getParentFile().mkdirs();
        trashed.createNewFile();
        View page = openSettings();
        SwitchCompat trash = page.findViewById(R.id.sw_turn_on_trash);

        page.findViewById(R.id.ll_turn_on_trash).performClick();
        // Cancel leaves everything as it was: the switch stays on, trashEnabled stays true and the
        // file stays in trash.
        dialog("TrashTurnOffDialog").findViewById(R.id.file_confirm_cancel).performClick();
        AppHost.idle(100);
        assertTrue(trash.isChecked());
        assertTrue(ConfigFlags.trashEnabled);
        assertTrue(trashed.exists());

        page.findViewById(R.id.ll_turn_on_trash).performClick();
        // Confirming turns trash off and deletes what it held.
        dialog("TrashTurnOffDialog").findViewById(R.id.file_confirm_ok).performClick();
        AppHost.idle(100);
        assertFalse(trash.isChecked());
        assertFalse(ConfigFlags.trashEnabled);
        assertFalse(trashed.exists());
    }

    @Test
    public void rowsOpenTheirPagesAndFeedbackIsStored() {
        AppHost.storage();
        View page = openSettings();
        page.findViewById(R.id.tv_term_and_condition).performClick();
        WebView web = dialog("WebViewDialog").findViewById(R.id.web_view);
        // The terms page is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.tv_feedback).performClick();
        Dialog feedback = dialog("FeedbackDialogFragment");
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("More sort options");
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        AppHost.idle(100);
        List<DocumentReference> documents = FirebaseFirestore.getInstance().collection("user_feedback").getDocuments();
        // The newest document in user_feedback carries the typed text under "feedback".
        assertEquals("More sort options", documents.get(documents.size() - 1).getData().get("feedback"));
    }
}
