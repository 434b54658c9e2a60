/*
 * Robolectric tests of the compress and extract actions, run through ExecuteRunner on files under
 * the emulated external storage root. setUp creates Docs with a.txt and sub/b.txt. compressParams
 * writes into Out under the name backup. extract unpacks into x followed by the archive's file
 * name. Format index 0 means zip and 1 means 7z. The tests cover round trips in both formats, AES
 * zip passwords, nested 7z entries, cancellation and open file handles.
 */
package app.filemanager.execution;

import static app.filemanager.execution.ExecuteRunner.info;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.fileinfo.PageResult;
import app.operation.TaskResult;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveExecuteTest {
    /**
     * JUnit creates a new test instance for each test, so the runner and its finished counter
     * start fresh every time.
     */
    private final ExecuteRunner runner = new ExecuteRunner();
    private File root;
    private File docs;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        docs = new File(root, "Docs");
        new File(docs, "sub").mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(docs, "sub/b.txt").toPath(), "world".getBytes(StandardCharsets.UTF_8));
    }

    private ActionParams compressParams(int format) {
        File dest = new File(root, "Out");
        dest.mkdirs();
        // The whole Docs folder is the only input, so each archive holds Docs as its top entry, as
        // the extract paths below expect.
        ActionParams params = runner.params(R.id.compress, dest, info(docs));
        params.outputName = "backup";
        params.formatIndex = format;
        return params;
    }

    private TaskResult extract(File archive, int format, String password) throws Exception {
        // The destination is named after the archive file itself, such as x/backup.zip, which
        // keeps the outputs of different archives apart.
        ActionParams params = runner.params(R.id.extract, new File(root, "x/" + archive.getName()), info(archive));
        params.formatIndex = format;
        params.password = password;
        return runner.run(new ExecuteExtract(), params);
    }

    private void assertText(String expected, File file) throws Exception {
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void compressWritesZipAnd7zUnderTheChosenNameAndReportsFinishOnce() throws Exception {
        TaskResult zip = runner.run(new ExecuteCompress(), compressParams(0));
        assertTrue(zip.succeeded);
        // finished reads 1 after the zip and 2 after the 7z, so each compress reports its finish
        // exactly once.
        assertEquals(1, runner.finished);
        TaskResult sevenZ = runner.run(new ExecuteCompress(), compressParams(1));
        assertTrue(sevenZ.succeeded);
        assertEquals(2, runner.finished);

        File out = new File(root, "Out");
        String[] names = out.list();
        Arrays.sort(names);
        // Out holds exactly the two archives, each named from outputName plus its format's
        // extension, with no other files beside them.
        assertArrayEquals(new String[]{"backup.7z", "backup.zip"}, names);
        assertTrue(extract(new File(out, "backup.zip"), 0, null).succeeded);
        assertText("world", new File(root, "x/backup.zip/Docs/sub/b.txt"));
        assertTrue(extract(new File(out, "backup.7z"), 1, null).succeeded);
        assertText("world", new File(root, "x/backup.7z/Docs/sub/b.txt"));
    }

    @Test
    public void extractZipReportsAWrongPasswordAndExtractsWithTheRightOne() throws Exception {
        File locked = new File(root, "locked.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        // zip4j writes Docs with AES encryption under the password secret.
        new ZipFile(locked, "secret".toCharArray()).addFolder(docs, parameters);

        TaskResult wrong = extract(locked, 0, "nope");
        assertFalse(wrong.succeeded);
        // The wrong password comes back as a PageResult.Failure outcome; run returns normally
        // instead of throwing.
        assertTrue(wrong.outcome instanceof PageResult.Failure);
        assertTrue(extract(locked, 0, "secret").succeeded);
        assertText("hello", new File(root, "x/locked.zip/Docs/a.txt"));
    }

    @Test
    public void extract7zCreatesTheFoldersOfItsEntries() throws Exception {
        File archive = new File(root, "flat.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            SevenZArchiveEntry entry = new SevenZArchiveEntry();
            // Only the file entry is written, with no entries for deep or deep/er, so extraction
            // has to create those folders itself.
            entry.setName("deep/er/c.txt");
            out.putArchiveEntry(entry);
            out.write("seven".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        assertTrue(extract(archive, 1, null).succeeded);
        assertText("seven", new File(root, "x/flat.7z/deep/er/c.txt"));
    }

    @Test
    public void cancelStopsARunningCompress() throws Exception {
        // The runner cancels at the first progress update, so the compress stops partway through.
        runner.cancelOnFirstUpdate = true;
        runner.run(new ExecuteCompress(), compressParams(0));
        // After a cancel, no archive may remain under the output name.
        assertFalse(new File(root, "Out/backup.zip").exists());
    }

    @Test
    public void extractZipLeavesNoEntryOpen() throws Exception {
        File many = new File(root, "many.zip");
        File parts = new File(root, "parts");
        parts.mkdirs();
        // Fifty one-byte files give fifty entries to extract.
        for (int i = 0; i < 50; i++) {
            Files.write(new File(parts, i + ".txt").toPath(), new byte[]{(byte) i});
        }
        new ZipFile(many).addFolder(parts);
        // /proc/self/fd lists this process's open file descriptors, so comparing its size before
        // and after reveals handles left open.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        assertTrue(extract(many, 0, null).succeeded);
        assertTrue(new File(root, "x/many.zip/parts/49.txt").exists());
        // The margin of 25 allows for descriptors the runtime opens on its own; leaving every
        // entry open would add about 50.
        assertTrue(openFiles.list().length < before + 25);
    }
}
