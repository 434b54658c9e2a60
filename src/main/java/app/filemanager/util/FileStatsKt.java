/*
 * Counts files, folders and bytes under a path. countStats walks a directory tree breadth-first,
 * using a queue and a caller-supplied set of visited absolute paths, and adds sizes and counts
 * into one FileStats. countFiles and countFolders instead recurse through parallel streams, where
 * FileCountMapper and FolderCountMapper call back into them for each child.
 */
package app.filemanager.util;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.jvm.internal.Intrinsics;

public final class FileStatsKt {

    /**
     * Mutable accumulator; countStats adds into its fields in place and returns it.
     */
    public static final class FileStats {
        public long fileCount;
        public long folderCount;
        public long totalSize;

        /**
         * All three counts at 0, as the detail sheet starts them.
         */
        public FileStats() {
            this(0, 0, 0, 7);
        }

        // Bits of the mask mark arguments that fall back to 0
        public FileStats(long totalSize, long fileCount, long folderCount, int mask) {
            // Example: mask 7 sets all three bits, so every field is 0 whatever values are passed.
            long size = (mask & 1) != 0 ? 0L : totalSize;
            long files = (mask & 2) != 0 ? 0L : fileCount;
            long folders = (mask & 4) != 0 ? 0L : folderCount;
            this.totalSize = size;
            this.fileCount = files;
            this.folderCount = folders;
        }
    }

    /**
     * For a plain file, the set is left untouched and the result is that file's length with
     * fileCount 1. For a directory, every queued directory path is added to the caller's set.
     * Passing the same set to several calls therefore skips subdirectories already counted, and a
     * path reached twice within one tree is walked once.
     */
    public static final FileStats countStats(File currentFile, HashSet<String> listCountedPath) {
        Intrinsics.checkNotNullParameter(currentFile, "currentFile");
        Intrinsics.checkNotNullParameter(listCountedPath, "listCountedPath");
        FileStats fileStats = new FileStats(0, 0, 0, 7);
        if (!currentFile.isDirectory()) {
            fileStats.totalSize += currentFile.length();
            fileStats.fileCount++;
            return fileStats;
        }
        // The root is recorded without checking the set, so it is walked even if an earlier call
        // already counted it.
        listCountedPath.add(currentFile.getAbsolutePath());
        LinkedList linkedList = new LinkedList();
        linkedList.add(currentFile);
        while (!linkedList.isEmpty()) {
            File current = (File) linkedList.poll();
            // Every dequeued directory counts once, the root included, so an empty directory gives
            // folderCount 1 and fileCount 0.
            fileStats.folderCount++;
            // listFiles returns null for a directory that cannot be read. Such a folder is still
            // counted, but adds no files or bytes.
            File[] listFiles = current == null ? null : current.listFiles();
            if (!(listFiles == null || listFiles.length == 0)) {
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File child = listFiles[i];
                    i++;
                    if (child.isDirectory()) {
                        // Directories are deduplicated by absolute path before queueing, which
                        // keeps any directory from being walked twice in one call.
                        if (!listCountedPath.contains(child.getAbsolutePath())) {
                            listCountedPath.add(child.getAbsolutePath());
                            linkedList.add(child);
                        }
                    } else {
                        fileStats.totalSize += child.length();
                        fileStats.fileCount++;
                    }
                }
            }
        }
        return fileStats;
    }

    /**
     * Returns 1 for a non-directory and, for a directory, the sum over its children, so folders
     * add nothing themselves. An empty or unreadable directory gives 0. Example: a folder holding
     * a.txt and a subfolder with two files gives 1 + 2 = 3.
     */
    public static final int countFiles(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (!file.isDirectory()) {
            return 1;
        }
        File[] listFiles = file.listFiles();
        boolean hasChildren = false;
        if (listFiles != null) {
            if (listFiles.length != 0) {
                hasChildren = true;
            }
            if (hasChildren) {
                // Children are mapped in a parallel stream through FileCountMapper back into
                // countFiles; the partial counts are then summed sequentially.
                List list = (List) Stream.of(Arrays.copyOf(listFiles, listFiles.length)).parallel().map(FileCountMapper.INSTANCE).collect(Collectors.toList());
                Intrinsics.checkNotNullExpressionValue(list, "of(*items).parallel()\n  \u2026lect(Collectors.toList())");
                int i = 0;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Integer num = (Integer) it.next();
                    Intrinsics.checkNotNullExpressionValue(num, "it");
                    i += num.intValue();
                }
                return i;
            }
        }
        return 0;
    }

    /**
     * Counts the directory itself plus every directory below it, and returns 0 for a
     * non-directory. An empty or unreadable directory gives 1. Example: a folder with one empty
     * subfolder and one file gives 1 + 1 + 0 = 2.
     */
    public static final int countFolders(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        boolean isDirectory = file.isDirectory();
        int i = 0;
        if (isDirectory) {
            File[] listFiles = file.listFiles();
            boolean hasChildren = false;
            if (listFiles != null) {
                if (listFiles.length != 0) {
                    hasChildren = true;
                }
                if (hasChildren) {
                    // Starts at 1 for this directory before the children's totals from
                    // FolderCountMapper are added.
                    i = 1;
                    List list = (List) Stream.of(Arrays.copyOf(listFiles, listFiles.length)).parallel().map(FolderCountMapper.INSTANCE).collect(Collectors.toList());
                    Intrinsics.checkNotNullExpressionValue(list, "of(*items).parallel()\n  \u2026lect(Collectors.toList())");
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        Intrinsics.checkNotNullExpressionValue(num, "it");
                        i += num.intValue();
                    }
                    return i;
                }
            }
            return 1;
        }
        return 0;
    }
}
