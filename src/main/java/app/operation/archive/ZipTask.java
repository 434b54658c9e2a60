/*
 * Creates and unpacks zip archives through zip4j. loadData must run before extractTo: it opens the
 * first item of params as zipFile, applies the password, and fills totalCount and totalSize.
 * compressTo streams each (file, root) pair from getData().items into a new archive, naming
 * entries relative to their root and building per-entry settings with createFileParameters. Both
 * directions poll the shared cancelled flag between entries and report progress through
 * params.notifyFileProgress. The password helpers open their own ZipFile for the given path.
 */
package app.operation.archive;

import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.execution.ActionParams;
import app.filemanager.util.AppExtensionsKt;
import app.fileinfo.AbsFileInfo;

import kotlin.Pair;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Archive task over the net.lingala.zip4j library types; compressTo writes entries one by one, and extractTo
 * skips any entry whose path would resolve outside the target directory.
 */
public final class ZipTask extends ArchiveOperation {

    /**
     * Throws any Throwable unchecked. T is inferred as RuntimeException at each call site, so
     * checked exceptions such as ZipException pass up without a throws clause. The return type
     * only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Assigned by loadData and read by extractTo, so extractTo needs loadData to have run first.
     */
    public ZipFile zipFile;

    @Override
    public String getExtension()
    {
        return ".zip";
    }

    @Override
    public boolean compressTo(String dstPath)
    {
        // Only IOException turns into false. Any other Throwable reaches the outer catch and is
        // rethrown unchanged.
        try {
            try {
                // The password is read from params.password. A non-null password, even an empty one,
                // selects AES for encryptionMethod, but encryptFiles becomes true only when the password is non-empty.
                String password = getParams().password;
                ZipParameters zipParameters = new ZipParameters();
                zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                zipParameters.setEncryptionMethod(password != null ? EncryptionMethod.AES : EncryptionMethod.NONE);
                zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                zipParameters.setEncryptFiles(password != null && password.length() > 0);
                Path path = Paths.get(dstPath);
                // An empty option array means the defaults: the file is created, or an existing
                // one is truncated.
                OutputStream newOutputStream = Files.newOutputStream(path, new OpenOption[0]);
                ZipOutputStream zipStream = new ZipOutputStream(newOutputStream, password == null ? null : password.toCharArray());
                try {
                    // index counts the entries written so far and is reported before each entry,
                    // so three items report 0, 1 and 2.
                    int index = 0;
                    for (Pair<? extends File, String> pair : getData().items) {
                        AppExtensionsKt.getLogger(this).log("compress file name: " + ((File) pair.getFirst()).getName());
                        // Cancellation is checked only between entries, so an entry that has
                        // already started is written in full.
                        AtomicBoolean cancelFlag = cancelled;
                        if (cancelFlag != null && cancelFlag.get())
                            break;
                        File file = (File) pair.getFirst();
                        ActionParams params = getParams();
                        String name = file.getName();
                        params.notifyFileProgress(name, index, getData().totalCount);
                        String rootPath = (String) pair.getSecond();
                        String absolutePath = file.getAbsolutePath();
                        // Example: root /sdcard/Docs and file /sdcard/Docs/a/b.txt give a/b.txt,
                        // because the +1 drops the separator after the root. If the root does not
                        // occur, the absolute path stays as the entry name.
                        int start = absolutePath.indexOf(rootPath);
                        boolean isFile = file.isFile();
                        if (start >= 0) {
                            absolutePath = absolutePath.substring(rootPath.length() + 1);
                        }
                        // The name is set on the shared template so that createFileParameters
                        // copies it into this entry's own parameters.
                        zipParameters.setFileNameInZip(absolutePath);
                        zipStream.putNextEntry(createFileParameters(zipParameters, file, isFile));
                        index++;
                        // Anything that is not a regular file gets an entry with no content.
                        if (isFile)
                            Files.copy(file.toPath(), zipStream);
                        zipStream.closeEntry();
                    }
                } catch (Throwable error) {
                    // On failure the stream is closed with the error attached and the error is
                    // rethrown. An IOException then reaches the catch below and yields false.
                    CoroutineUtils.closeFinally(zipStream, error);
                    throw error;
                }
                CoroutineUtils.closeFinally(zipStream, null);
                AtomicBoolean cancelFlag = cancelled;
                if (cancelFlag != null && cancelFlag.get()) {
                    AppExtensionsKt.getLogger(this).log("compress was cancelled");
                    // A cancelled run deletes the archive it closed above but still returns true.
                    new File(dstPath).delete();
                }
                return true;
            } catch (IOException unused) {
                return false;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public boolean extractTo(String targetPath, ArrayList<String> listNotifyPath)
    {
        new File(targetPath).mkdirs();
        try {
            // Extraction counts from 1, so the first entry reports 1 of totalCount. Skipped
            // entries still advance index.
            int index = 1;
            for (FileHeader fileHeader : zipFile.getFileHeaders()) {
                AppExtensionsKt.getLogger(this).log("extract file name: " + fileHeader.getFileName());
                AtomicBoolean cancelFlag = cancelled;
                if (cancelFlag != null && cancelFlag.get()) {
                    AppExtensionsKt.getLogger(this).log("extract was cancelled");
                    break;
                }
                String fileName = fileHeader.getFileName();
                final String entryName = stripLeadingSeparator(fileName);
                final String dstFileName = targetPath + File.separatorChar + entryName;
                File dstFile = new File(dstFileName);
                // An entry whose canonical path leaves targetPath, such as ../x, is skipped with
                // no progress report and is left out of listNotifyPath.
                if (!isInsideDirectory(new File(targetPath), dstFile)) {
                    index++;
                    continue;
                }
                ActionParams params = getParams();
                String name = dstFile.getName();
                params.notifyFileProgress(name, index, getData().totalCount);
                // Entries with isDirectory set only get a directory. All others are copied as files.
                if (fileHeader.isDirectory()) {
                    dstFile.mkdirs();
                } else {
                    String separator = File.separator;
                    // Creates the parent directories of a nested file entry. For example,
                    // a/b/c.txt makes targetPath/a/b.
                    int lastSeparator = entryName.lastIndexOf(separator);
                    if (lastSeparator != -1) {
                        String substring = entryName.substring(0, lastSeparator);
                        new File(targetPath + String.valueOf(separator) + substring).mkdirs();
                    }
                    try (InputStream entry = zipFile.getInputStream(fileHeader)) {
                        // REPLACE_EXISTING overwrites a file that already exists at the
                        // destination. try-with-resources closes the entry stream even when the
                        // copy fails.
                        Files.copy(entry, dstFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // Only extracted files are recorded in listNotifyPath, never directories.
                    listNotifyPath.add(dstFile.getAbsolutePath());
                }
                index++;
            }
            return true;
        } catch (IOException unused) {
            // Any I/O error stops the loop and returns false, and the files written before it stay
            // in place.
            return false;
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The appended separator
     * keeps same-prefix siblings out: base /out gives the prefix /out/, which /outer/x does not
     * start with. The base path itself counts as inside.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    // True when any entry of the archive is encrypted.
    @Override
    public boolean isEncrypted(String fullPath)
    {
        try {
            // A new ZipFile is opened on each call, and any exception is rethrown unchecked.
            return new ZipFile(fullPath).isEncrypted();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Returns true when the archive rejects the given password; only the first file entry is tried.
    @Override
    public boolean isWrongPassword(String fullPath, String password)
    {
        ZipFile archive = new ZipFile(fullPath);
        // password must be non-null, because toCharArray on null throws.
        char[] charArray = password.toCharArray();
        archive.setPassword(charArray);
        // Opening and closing the first entry without isDirectory set triggers the check. Other exceptions,
        // success, or an archive whose entries all have isDirectory set give false.
        List<FileHeader> headers;
        try {
            headers = archive.getFileHeaders();
        } catch (ZipException e) {
            // A failure to read the headers is rethrown unchecked rather than reported as a wrong
            // password.
            throw rethrow(e);
        }
        for (FileHeader fileHeader : headers) {
            if (!fileHeader.isDirectory()) {
                try {
                    archive.getInputStream(fileHeader).close();
                } catch (Exception e) {
                    if (e instanceof ZipException) {
                        // A null message becomes "". The password counts as rejected for a WRONG_PASSWORD
                        // type, or an UNKNOWN type whose lowercased message contains "password".
                        String message = (String) Optional.ofNullable(e.getMessage()).orElse("");
                        String lowerCase = message.toLowerCase();
                        ZipException zipException = (ZipException) e;
                        return zipException.getType() == ZipException.Type.UNKNOWN && lowerCase.contains("password") || zipException.getType() == ZipException.Type.WRONG_PASSWORD;
                    }
                }
                // The loop ends after the first entry without isDirectory set, whatever happened,
                // so at most one entry is opened.
                break;
            }
        }
        return false;
    }

    @Override
    public void loadData(PrepareData data)
    {
        List<? extends AbsFileInfo> items = getParams().items;
        // Only the first item is used as the archive, so an empty items list throws from get(0).
        AbsFileInfo first = (AbsFileInfo) items.get(0);
        zipFile = new ZipFile(first.path);
        String password = getParams().password;
        // The password is set before the headers are read through getFileHeaders().
        if (password != null)
            zipFile.setPassword(password.toCharArray());
        List<FileHeader> headers;
        try {
            headers = zipFile.getFileHeaders();
        } catch (ZipException e) {
            throw rethrow(e);
        }
        // totalCount includes directory entries, in step with the per-header index in extractTo.
        // For example, headers of 100 and 250 uncompressed bytes give totalSize 350.
        data.totalCount = headers.size();
        long fileSize = 0;
        for (FileHeader fileHeader : headers)
            fileSize += fileHeader.getUncompressedSize();
        data.totalSize = fileSize;
    }

    public final ZipParameters createFileParameters(
            ZipParameters zipParameters, File file, boolean isFile)
    {
        // The copy keeps the template's settings, including its encryption, so each entry can
        // change its own fields without altering the template that the compress loop reuses.
        ZipParameters out = new ZipParameters(zipParameters);

        long fileLength = file.length();
        // A directory entry gets size 0, and a file gets its length in bytes.
        out.setEntrySize(isFile ? fileLength : 0);

        long lastModified = file.lastModified();
        // File.lastModified returns 0 when the time is unknown, and lastModifiedFileTime is then left as copied.
        if (lastModified > 0) {
            out.setLastModifiedFileTime(lastModified);
        }

        String fileNameInZip = zipParameters.getFileNameInZip();

        // The name is copied over only when the template has a non-empty one.
        if (!CoroutineUtils.isNullOrEmpty(fileNameInZip)) {
            out.setFileNameInZip(fileNameInZip);
        }

        if (!isFile) {
            // Example: "a/dir" becomes "a/dir/". Non-file entries are also stored, unencrypted.
            out.setFileNameInZip(out.getFileNameInZip() + File.separatorChar);
            out.setCompressionMethod(CompressionMethod.STORE);
            out.setEncryptionMethod(EncryptionMethod.NONE);
            out.setEncryptFiles(false);
        } else if (fileLength == 0) {
            // Zero-length files are stored too, but keep the encryptionMethod and encryptFiles of the copy.
            out.setCompressionMethod(CompressionMethod.STORE);
        }

        return out;
    }

    // Removes a trailing separator from an archive entry name.
    public final String stripLeadingSeparator(String str)
    {
        if (str.length() == 0) {
            return str;
        }
        String withoutLeading;
        if (str.charAt(0) != '\\' && str.charAt(0) != '/') {
            withoutLeading = str;
        } else {
            withoutLeading = CoroutineUtils.drop(str, 1);
        }
        if (withoutLeading.length() > 0 && (CoroutineUtils.last(withoutLeading) == '\\' || CoroutineUtils.last(withoutLeading) == '/')) {
            // Example: a/dir/ has length 6, so count is 5 and the result is a/dir.
            int count = str.length() - 1;
            if (count < 0) {
                count = 0;
            }
            if (count < 0) {
                throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
            }
            int length = str.length();
            str = str.substring(0, count > length ? length : count);
        }
        return str;
    }
}
