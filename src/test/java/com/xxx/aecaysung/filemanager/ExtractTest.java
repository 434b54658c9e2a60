/*
 * Robolectric test of extract, using the same select-and-paste flow as compress through
 * CompressTest.pasteIn with the extract item. It builds locked.zip, encrypted with standard zip
 * encryption under password "pw", and plain.7z, each holding one note.txt, and extracts both into
 * out. A wrong password keeps the dialog open with its warning shown; the right one runs the
 * service. The page then opens a new folder named after the archive. The 7z has no password, so
 * its dialog is confirmed with the field left as it is.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import app.ui.dialog.PasswordDialogFragment;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Extract from the options menu, paste where it goes: a zip with its password, a 7z. */
@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    @Test
    public void zipWithItsPasswordAnd7z() throws Exception {
        File root = AppHost.storage();
        // note.txt is written next to the storage root, not inside it, so it is not listed on the
        // page.
        File text = CopyMoveTest.file(root.getParentFile(), "note.txt", "secret");
        ZipParameters encrypted = new ZipParameters();
        encrypted.setEncryptFiles(true);
        encrypted.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The zip holds a single entry, note.txt.
        new ZipFile(new File(root, "locked.zip"), "pw".toCharArray()).addFile(text, encrypted);
        try (SevenZOutputFile out = new SevenZOutputFile(new File(root, "plain.7z"))) {
            SevenZArchiveEntry entry = out.createArchiveEntry(text, "note.txt");
            out.putArchiveEntry(entry);
            out.write(Files.readAllBytes(text.toPath()));
            out.closeArchiveEntry();
        }
        new File(root, "out").mkdirs();
        MainActivity main = RenameTest.openStorage();
        shows(main, "locked.zip", "out", "plain.7z");

        CompressTest.pasteIn(main, R.id.extract, "out", "locked.zip");
        Dialog dialog = RenameTest.dialog(main, PasswordDialogFragment.class);
        EditText password = dialog.findViewById(R.id.edt_password);
        password.setText("wrong");
        dialog.findViewById(R.id.file_edit_ok).performClick();
        // The wrong password leaves the dialog up with its warning showing, and the same field is
        // typed again.
        assertTrue(dialog.findViewById(R.id.tv_wrong_password).isShown());
        password.setText("pw");
        dialog.findViewById(R.id.file_edit_ok).performClick();
        CopyMoveTest.runStartedService(main);
        // The page opens the new folder.
        shows(main, "note.txt");
        // The path bar reads storage root, out, then locked, the archive name without .zip.
        assertEquals(List.of(main.getString(R.string.internal_storage), "out", "locked"), BrowseTest.pathBar(main));
        assertEquals("secret", Files.readString(new File(root, "out/locked/note.txt").toPath()));

        main.onBackPressed();
        // Two backs: from out/locked to out, waited for by a two-entry path bar, then to the root
        // where plain.7z is listed again.
        AppHost.until(() -> BrowseTest.pathBar(main).size() == 2);
        main.onBackPressed();
        AppHost.until(() -> BrowseTest.names(main).contains("plain.7z"));
        CompressTest.pasteIn(main, R.id.extract, "out", "plain.7z");
        // The password dialog still appears for the 7z and is confirmed without typing.
        RenameTest.dialog(main, PasswordDialogFragment.class).findViewById(R.id.file_edit_ok).performClick();
        CopyMoveTest.runStartedService(main);
        shows(main, "note.txt");
        assertEquals("secret", Files.readString(new File(root, "out/plain/note.txt").toPath()));
    }
}
