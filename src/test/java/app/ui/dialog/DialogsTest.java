/*
 * Exercises the file dialogs inside a real AppCompatActivity using the app theme. create shows a
 * fragment through the support FragmentManager with a menu id; the test then sets the fields the
 * dialog reads, and open attaches a Recorder and idles the main looper so that the view exists.
 * Views are driven by setText, clicks and selections, and every callback lands as a string in the
 * static calls list, which setUp clears. Static state that the dialogs read (the PageStore pages
 * map and the ConfigFlags switches) is set by some tests and reset in tearDown, so it cannot leak
 * into the next test.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.filemanager.execution.ActionParams;
import app.filemanager.util.ConfigFlags;
import app.operation.notification.PageStore;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each dialog shown in an activity as the app shows it (show, then setCallback), driven through
 * its views.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static, so that every Recorder, one per dialog, appends to the same list.
     */
    static final List<String> calls = new ArrayList<>();

    /** Records the events; it does not close the dialog, so a test can go on with it. */
    static final class Recorder implements DialogHost.DialogCallback {
        @Override
        public void onNameEntered(DialogHost dialogHost, String name) {
            calls.add("name " + name);
        }

        @Override
        public void onCompressConfirmed(DialogHost dialogHost, String name, int formatIndex, String password) {
            // Compress events are written with the word item, as in "item docs 0 null".
            calls.add("item " + name + " " + formatIndex + " " + password);
        }

        @Override
        public void onExtractConfirmed(DialogHost dialogHost, String folderName, String password) {
            calls.add("extract " + folderName + " " + password);
        }

        @Override
        public void onConflictResolved(DialogHost dialogHost, int action, boolean applyAll) {
            calls.add("conflict " + action + " " + applyAll);
        }

        @Override
        public void onPositiveClick(DialogHost dialogHost) {
            calls.add("ok");
        }

        @Override
        public void onCancelClick(DialogHost dialogHost) {
            calls.add("cancel");
        }
    }

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity and its dialogs inflate with the app's
        // attributes.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        PageStore.Holder.INSTANCE.pages.clear();
        ConfigFlags.enabled = false;
        ConfigFlags.trashEnabled = false;
    }

    private <T extends DetailBottomSheetFragment> T create(T dialog, Integer menuType) {
        // menuType is passed to show along with the tag. The tests pass the action id that opened
        // the dialog, or 0.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName(), menuType);
        return dialog;
    }

    private View open(DetailBottomSheetFragment dialog) {
        // The callback is set after show, then the looper is idled so the fragment creates its
        // view; requireView throws if it has not.
        dialog.setCallback(new Recorder());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    /** Operations that run show their dialogs while a page is pending. */
    private static void pendingPage() {
        // Puts an empty ActionParams at the current index, so dialogs that look for a pending page
        // find one.
        PageStore.Holder.INSTANCE.pages.put(PageStore.Holder.INSTANCE.index.get(), new ActionParams());
    }

    @Test
    public void createFolderRefusesAnEmptyOrTakenNameAndConfirmsANewOne() throws Exception {
        File dir = tmp.newFolder("dir");
        // A folder named Folder already exists, so the suggested default becomes "Folder (1)".
        new File(dir, "Folder").mkdir();
        CreateFolderDialogFragment dialog = create(new CreateFolderDialogFragment(), R.id.menu_copy);
        dialog.setTargetDirectory(dir.getPath());
        View root = open(dialog);
        EditText input = root.findViewById(R.id.edt_input);
        Button ok = root.findViewById(R.id.file_edit_ok);
        assertEquals("Folder (1)", input.getText().toString());

        // A name made only of spaces keeps OK disabled.
        input.setText("  ");
        assertFalse(ok.isEnabled());
        // "folder" differs from Folder only by case, yet it still counts as taken and brings up
        // the conflict text.
        input.setText("folder");
        assertFalse(ok.isEnabled());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_conflict).getVisibility());
        // Surrounding spaces are trimmed, so the callback receives "New".
        input.setText(" New ");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals(Arrays.asList("name New"), calls);
    }

    @Test
    public void renamePreselectsTheNameBeforeTheExtensionAndConfirms() throws Exception {
        RenameDialog dialog = create(new RenameDialog(), 0);
        dialog.setTargetDirectory(tmp.getRoot().getPath());
        // The name has two dots, and the selection covers "report.final", stopping at the last dot
        // only.
        dialog.fileName = "report.final.txt";
        dialog.isFile = true;
        View root = open(dialog);
        EditText input = root.findViewById(R.id.edt_input);
        assertEquals(0, input.getSelectionStart());
        assertEquals("report.final".length(), input.getSelectionEnd());

        input.setText("notes.txt");
        root.findViewById(R.id.file_edit_ok).performClick();
        assertEquals(Arrays.asList("name notes.txt"), calls);
    }

    @Test
    public void compressOffersZipAnd7zAndKeepsThePasswordOffWithoutPremium() throws Exception {
        CompressDialogFragment dialog = create(new CompressDialogFragment(), R.id.compress);
        dialog.setTargetDirectory(tmp.newFolder("docs").getPath());
        View root = open(dialog);
        Spinner formats = root.findViewById(R.id.compress_spinner);
        assertEquals(Arrays.asList("Zip", "7z"), Arrays.asList(formats.getAdapter().getItem(0), formats.getAdapter().getItem(1)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.im_compress_crown).getVisibility());

        CheckBox password = root.findViewById(R.id.cb_password);
        // Without premium the crown is shown and the box will not stay ticked. The password field
        // therefore stays hidden, and compress reports a null password.
        password.performClick();
        assertFalse(password.isChecked());
        assertEquals(View.GONE, root.findViewById(R.id.edt_password_container).getVisibility());
        // First confirm, with Zip at index 0.
        root.findViewById(R.id.file_edit_ok).performClick();

        formats.setSelection(1);
        // Idled so that the spinner's new selection reaches the dialog before the second confirm,
        // with 7z at index 1.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.file_edit_ok).performClick();
        assertEquals(Arrays.asList("item docs 0 null", "item docs 1 null"), calls);
    }

    @Test
    public void passwordDialogShowsTheWrongPasswordMessageForAWrongZipPassword() throws Exception {
        File text = tmp.newFile("a.txt");
        java.nio.file.Files.write(text.toPath(), "hello".getBytes());
        File zip = new File(tmp.getRoot(), "secure.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        // An AES-encrypted zip holding a.txt, built directly with zip4j.
        new ZipFile(zip, "secret".toCharArray()).addFile(text, parameters);
        // The anonymous subclass gives a plain AbsFileInfo loaded from the zip.
        AbsFileInfo info = new AbsFileInfo() { };
        info.load(zip, 0, false);

        PasswordDialogFragment dialog = create(new PasswordDialogFragment(), R.id.extract);
        dialog.setTargetDirectory(tmp.getRoot().getPath());
        dialog.fileInfo = info;
        View root = open(dialog);
        // The default folder name is the archive's name without ".zip".
        assertEquals("secure", ((EditText) root.findViewById(R.id.edt_input)).getText().toString());
        EditText password = root.findViewById(R.id.edt_password);
        password.setText("wrong");
        // A wrong password shows the message and sends no callback, leaving the dialog open for
        // another try.
        root.findViewById(R.id.file_edit_ok).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_wrong_password).getVisibility());
        assertTrue(calls.isEmpty());

        password.setText("secret");
        // With the right password, the folder name and the password go through together.
        root.findViewById(R.id.file_edit_ok).performClick();
        assertEquals(Arrays.asList("extract secure secret"), calls);
    }

    @Test
    public void conflictDialogAnswersSkipRenameReplaceWithApplyToAll() {
        // Conflict dialogs need a pending page.
        pendingPage();
        FileConflictDialogFragment copy = create(new FileConflictDialogFragment(), R.id.menu_copy);
        copy.fileName = "a.txt";
        View root = open(copy);
        assertEquals(activity.getString(R.string.already_file_name, "a.txt"), ((TextView) root.findViewById(R.id.file_name)).getText().toString());
        // The copy dialog hides Replace; the move dialog below shows it.
        assertEquals(View.GONE, root.findViewById(R.id.file_conflict_replace).getVisibility());
        ((CheckBox) root.findViewById(R.id.cb_apply_all)).setChecked(true);
        // Cancel with apply-to-all ticked reports action 3 with true, Rename with it unticked
        // reports 2 with false, and Replace reports 1.
        root.findViewById(R.id.file_conflict_cancel).performClick();
        ((CheckBox) root.findViewById(R.id.cb_apply_all)).setChecked(false);
        root.findViewById(R.id.file_conflict_rename).performClick();

        View move = open(create(new FileConflictDialogFragment(), R.id.menu_move));
        assertEquals(View.VISIBLE, move.findViewById(R.id.file_conflict_replace).getVisibility());
        move.findViewById(R.id.file_conflict_replace).performClick();
        assertEquals(Arrays.asList("conflict 3 true", "conflict 2 false", "conflict 1 false"), calls);
    }

    @Test
    public void confirmDialogShowsTrashOrDeleteWordingWithTheItemCount() {
        // With trash on, delete on an internal page asks to move 3 items to trash, and OK is
        // labelled accordingly.
        ConfigFlags.trashEnabled = true;
        ConfirmDialogFragment trash = create(new ConfirmDialogFragment(), R.id.menu_delete);
        trash.mCurrentPageType = PageType.INTERNAL;
        trash.fileCount = 3;
        View root = open(trash);
        assertEquals(activity.getString(R.string.confirm_move_to_trash, 3), ((TextView) root.findViewById(R.id.file_confirm_title)).getText().toString());
        assertEquals(activity.getString(R.string.move_to_trash), ((Button) root.findViewById(R.id.file_confirm_ok)).getText().toString());
        root.findViewById(R.id.file_confirm_ok).performClick();
        root.findViewById(R.id.file_confirm_cancel).performClick();

        // With trash off, the same dialog asks to delete. The OK and cancel from the first dialog
        // remain the only calls.
        ConfigFlags.trashEnabled = false;
        ConfirmDialogFragment delete = create(new ConfirmDialogFragment(), R.id.menu_delete);
        delete.mCurrentPageType = PageType.INTERNAL;
        delete.fileCount = 3;
        root = open(delete);
        assertEquals(activity.getString(R.string.confirm_delete_files, 3), ((TextView) root.findViewById(R.id.file_confirm_title)).getText().toString());
        assertEquals(activity.getString(R.string.delete), ((Button) root.findViewById(R.id.file_confirm_ok)).getText().toString());
        assertEquals(Arrays.asList("ok", "cancel"), calls);
    }

    @Test
    public void progressDialogShowsCountAndPercentAndHidesToTheBackground() {
        // The progress dialog also needs a pending page.
        pendingPage();
        ProgressDialogFragment dialog = create(new ProgressDialogFragment(), R.id.menu_copy);
        // onPrepare is called directly here in place of open, then the looper is idled before
        // binding is read.
        dialog.onPrepare(new Recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.copying), dialog.binding.titleText.getText().toString());

        // 3 of 8 shows "3/8" and "37%". 3 * 100 / 8 is 37.5, and the shown value is cut down, not
        // rounded.
        dialog.onUpdate("a.txt", 3, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a.txt", dialog.binding.fileNameText.getText().toString());
        assertEquals("3/8", dialog.binding.operationCountText.getText().toString());
        assertEquals("37%", dialog.binding.percentText.getText().toString());

        // Hiding to the background marks the dialog cancelled and reports onPositiveClick as "ok".
        dialog.binding.hideBackgroundButton.performClick();
        assertTrue(dialog.isCancelled());
        assertEquals(Arrays.asList("ok"), calls);
    }
}
