/*
 * Writes and reads 7z archives with Commons Compress. compressTo writes the items that prepare
 * collected for compress. extractTo reads from mSevenZFile, which loadData opened during prepare
 * for extract, and closes it when done, so each extraction needs a new prepare. Both poll
 * cancelled, report progress through the params, and return false on an IOException.
 */
package app.operation.archive;

import app.filemanager.util.AppExtensionsKt;

import kotlin.Pair;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.tukaani.xz.LZMA2Options;

@SuppressWarnings("WeakerAccess")
public final class SevenZipArchive extends ArchiveOperation {

	public SevenZFile mSevenZFile;

	@Override
    public boolean compressTo(String dstPath) {
		try {
			// Closed by try-with-resources, which finishes the archive before the cancellation
			// check below can delete it.
			try (SevenZOutputFile sevenZOutput = new SevenZOutputFile(new File(dstPath))) {
	            SevenZMethodConfiguration method =
	                    new SevenZMethodConfiguration(SevenZMethod.LZMA2,
	                            new LZMA2Options(3));
				sevenZOutput.setContentMethods(Arrays.asList(method));
				int iAdded = 0;
	            for (Pair<? extends File, String> entry : getData().items) {
					AppExtensionsKt.getLogger(this)
							.log(String.format("compress file name: %s", entry.getFirst().getName()));
					// A cancel stops before the next entry is written; the archive closed with the
					// entries written so far is then deleted.
					if (cancelled != null && cancelled.get()) break;
					File file = entry.component1();
	                // Reports the number of entries already added, so the first call reports 0.
	                getParams().notifyFileProgress(file.getName(), iAdded, getData().totalCount);
	                String base = entry.component2();
	                String fullPath = file.getAbsolutePath();
	                int index = fullPath.indexOf(base);
	                boolean isFile = file.isFile();
	                if (index >= 0) {
	                    // Strips the base and its separator, e.g. base /sdcard (7 chars) and
	                    // /sdcard/docs/a.txt give substring(8) = docs/a.txt.
	                    fullPath = fullPath.substring(base.length() + 1); // ignore '/'
	                }

					SevenZArchiveEntry entryFile = new SevenZArchiveEntry();
					entryFile.setDirectory(!isFile);
	                entryFile.setName(fullPath);
	                entryFile.setLastModifiedDate(new Date(file.lastModified()));
					sevenZOutput.putArchiveEntry(entryFile);
					iAdded++;
					// Folders become empty directory entries; only files have content copied.
					if (isFile) {
						Files.copy(file.toPath(), new EntryOutputStream(sevenZOutput));
					}
					sevenZOutput.closeArchiveEntry();
				}
			}
			if (cancelled != null && cancelled.get()) {
				AppExtensionsKt.getLogger(this).log("compress was cancelled");
				new File(dstPath).delete();
			}
		} catch (IOException e) {
            return false;
		}
		return true;
		
	}

	@Override
    public boolean extractTo(String targetPath, ArrayList<String> listNotifyPath) {
        new File(targetPath).mkdirs();
		// Starts at 1 and advances in the loop update, so progress counts the current entry too.
		int iAdded = 1;
		try (SevenZFile archive = mSevenZFile) {
			for (SevenZArchiveEntry ent = mSevenZFile.getNextEntry(); ent != null; ent = mSevenZFile.getNextEntry(), iAdded++) {
				AppExtensionsKt.getLogger(this).log(String.format("extract file name: %s", ent.getName()));
				if (cancelled != null && cancelled.get()) {
					AppExtensionsKt.getLogger(this).log("extract was cancelled");
					break;
				}
                // Rejects names that resolve outside the target; the IOException ends extraction
                // with false.
                File dstFile = resolveEntry(targetPath, ent.getName());
				getParams().notifyFileProgress(dstFile.getName(), iAdded, getData().totalCount);
				if (ent.isDirectory()) {
					dstFile.mkdirs();
                    continue;
				}
				// Parent folders are created here because a file entry may not follow its
				// directory entry.
				dstFile.getParentFile().mkdirs();
				try (OutputStream fos = Files.newOutputStream(dstFile.toPath())) {
					byte[] buffer = new byte[8192];
					int len;
					// read returns data of the current entry only, and -1 at that entry's end.
					while ((len = mSevenZFile.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						fos.flush();
					}
				}
                // Only written files are collected for the caller; folders are not.
                listNotifyPath.add(dstFile.getAbsolutePath());
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	@Override
	public String getExtension() {
		return ".7z";
	}

	@Override
    public void loadData(PrepareData data) {
        try {
            // Opens the first selected item as the archive; an IOException is rethrown unchecked,
            // since loadData declares none.
            mSevenZFile = new SevenZFile(new File(Objects.requireNonNull(getParams().items).get(0).path));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
		List<SevenZArchiveEntry> entries = new ArrayList<>();
		for (SevenZArchiveEntry entry : mSevenZFile.getEntries()) {
			entries.add(entry);
		}
        // totalCount is the entry count and totalSize the sum of uncompressed entry sizes.
        data.totalCount = entries.size();
        long size = 0;
        for (SevenZArchiveEntry entry : entries) {
            size += entry.getSize();
        }
        data.totalSize = size;
    }

	// resolves an entry name below the target folder
	private static File resolveEntry(String targetPath, String name) throws IOException {
		File dstFile = new File(targetPath + File.separatorChar + name);
		String base = new File(targetPath).getCanonicalPath();
		// Adding the separator stops a sibling such as /sdcard/outside from matching base
		// /sdcard/out.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String path = dstFile.getCanonicalPath();
		// For example, target /sdcard/out with name ../x resolves to /sdcard/x and throws; a name
		// resolving to the target itself is allowed.
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return dstFile;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked exception is thrown unchanged; the
		// return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
