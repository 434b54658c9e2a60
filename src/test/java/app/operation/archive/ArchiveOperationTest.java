/*
 * Round-trips a small folder tree through the archive operations. A test builds a docs folder,
 * compresses it with ZipTask or SevenZipArchive into a fresh folder, extracts the result into an
 * out folder beside it, and compares bytes. Each operation first receives ActionParams through
 * prepare, carrying the compress or extract action id, the single selected item and an optional
 * password. Only after that is it asked to compressTo or extractTo. Zip encryption checks are
 * covered, as is an entry whose name leads out of the target folder.
 */
package app.operation.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.DirectoryInfo;
import app.filemanager.execution.ActionParams;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveOperationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static AbsFileInfo info(File file) {
        // DirectoryInfo serves as the info for both the folder and the archive files here.
        DirectoryInfo info = new DirectoryInfo();
        info.load(file, 0, false);
        return info;
    }

    /** A folder "docs" holding a.txt and sub/b.bin. */
    private File sampleFolder() throws Exception {
        File docs = tmp.newFolder("docs");
        Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File sub = new File(docs, "sub");
        sub.mkdirs();
        // The binary content includes a zero byte, so the round trip must keep raw bytes intact.
        Files.write(new File(sub, "b.bin").toPath(), new byte[]{1, 2, 3, 0, 42});
        return docs;
    }

    private static ActionParams params(int id, File item, String password) {
        ActionParams params = new ActionParams();
        params.actionId = id;
        params.items = Collections.singletonList(info(item));
        params.password = password;
        return params;
    }

    /**
     * The output name is docs plus the operation's own extension, so one helper works for both zip
     * and 7z. prepare must run before compressTo.
     */
    private static File compress(ArchiveOperation archive, File folder, File dst, String password) {
        archive.prepare(params(R.id.compress, folder, password));
        File out = new File(dst, "docs" + archive.getExtension());
        assertTrue(archive.compressTo(out.getPath()));
        return out;
    }

    /**
     * Extracts into dst/out with an empty list as the second argument, and fails the test unless
     * extractTo returns true.
     */
    private static File extract(ArchiveOperation archive, File file, File dst, String password) {
        archive.prepare(params(R.id.extract, file, password));
        File out = new File(dst, "out");
        assertTrue(archive.extractTo(out.getPath(), new ArrayList<>()));
        return out;
    }

    /**
     * Expects paths under out/docs, so the archive must store the folder itself and not only its
     * contents.
     */
    private static void assertSameTree(File out) throws Exception {
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(out, "docs/a.txt").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3, 0, 42}, Files.readAllBytes(new File(out, "docs/sub/b.bin").toPath()));
    }

    @Test
    public void zipRoundTripWithAndWithoutPassword() throws Exception {
        File docs = sampleFolder();
        // A fresh operation object is used for every step, so nothing carries over from one
        // prepare to the next.
        File plain = compress(new ZipTask(), docs, tmp.newFolder("plain"), null);
        assertFalse(new ZipTask().isEncrypted(plain.getPath()));
        assertSameTree(extract(new ZipTask(), plain, plain.getParentFile(), null));

        File locked = compress(new ZipTask(), docs, tmp.newFolder("locked"), "secret");
        assertTrue(new ZipTask().isEncrypted(locked.getPath()));
        // isWrongPassword is true for a wrong password and false for the one used to compress.
        assertTrue(new ZipTask().isWrongPassword(locked.getPath(), "wrong"));
        assertFalse(new ZipTask().isWrongPassword(locked.getPath(), "secret"));
        assertSameTree(extract(new ZipTask(), locked, locked.getParentFile(), "secret"));
    }

    @Test
    public void sevenZipRoundTrip() throws Exception {
        File archive = compress(new SevenZipArchive(), sampleFolder(), tmp.newFolder("seven"), null);
        assertSameTree(extract(new SevenZipArchive(), archive, archive.getParentFile(), null));
    }

    @Test
    public void zipEntryClimbingOutOfTheTargetIsNotWritten() throws Exception {
        File dir = tmp.newFolder("slip");
        File zip = new File(dir, "evil.zip");
        // Built directly with zip4j, so the archive holds a single entry whose name climbs one
        // level above its folder.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            ZipParameters parameters = new ZipParameters();
            parameters.setFileNameInZip("../evil.txt");
            out.putNextEntry(parameters);
            out.write("x".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The target is dir/out, so "../evil.txt" would resolve to dir/evil.txt. The assertion
        // checks that this path stays absent.
        extract(new ZipTask(), zip, dir, null);
        assertFalse(new File(dir, "evil.txt").exists());
    }
}
