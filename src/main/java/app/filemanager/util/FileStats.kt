@file:JvmName("FileStatsKt")

package app.filemanager.util

import java.io.File
import java.util.LinkedList
import java.util.stream.Collectors
import java.util.stream.Stream

/**
 * Mutable totals that countStats fills in place; sizes are in bytes as File.length() reports
 * them.
 */
class FileStats(var totalSize: Long = 0, var fileCount: Long = 0, var folderCount: Long = 0)

/**
 * Breadth-first walk from currentFile. listCountedPath is the visited set and may be shared
 * across calls: folders already in it are skipped, but the start folder is always counted.
 * Example: a root holding sub/ with files of 10 and 20 bytes gives 2 folders, 2 files and 30
 * bytes.
 */
fun countStats(currentFile: File, listCountedPath: HashSet<String>): FileStats {
    val fileStats = FileStats()
    // A non-directory, including a missing path, counts as one file and leaves the set
    // untouched.
    if (!currentFile.isDirectory) {
        fileStats.totalSize += currentFile.length()
        fileStats.fileCount++
        return fileStats
    }
    listCountedPath.add(currentFile.absolutePath)
    val linkedList = LinkedList<File>()
    linkedList.add(currentFile)
    while (!linkedList.isEmpty()) {
        val current = linkedList.poll()
        fileStats.folderCount++
        // An unreadable folder still counts itself but contributes no children.
        val listFiles = current?.listFiles()
        if (!(listFiles == null || listFiles.isEmpty())) {
            for (child in listFiles) {
                if (child.isDirectory) {
                    // Paths are marked when queued, not when taken, so a folder reachable
                    // twice is queued only once.
                    if (!listCountedPath.contains(child.absolutePath)) {
                        listCountedPath.add(child.absolutePath)
                        linkedList.add(child)
                    }
                } else {
                    fileStats.totalSize += child.length()
                    fileStats.fileCount++
                }
            }
        }
    }
    return fileStats
}

/**
 * Recursive count of non-directories below file, with the children handled in a parallel
 * stream. A plain file gives 1; an empty or unlistable folder gives 0. Example: a dir with
 * a.txt and sub/ holding b and c gives 3.
 */
fun countFiles(file: File): Int {
    if (!file.isDirectory) {
        return 1
    }
    val listFiles = file.listFiles()
    if (listFiles != null && listFiles.isNotEmpty()) {
        val list = Stream.of(*listFiles).parallel().map(FileCountMapper.INSTANCE).collect(Collectors.toList())
        return list.sumOf { it as Int }
    }
    return 0
}

/**
 * Counts file itself when it is a folder, plus every folder beneath it; a non-directory gives
 * 0. Example: a dir holding an empty sub/ and one file gives 1 + 1 + 0 = 2.
 */
fun countFolders(file: File): Int {
    if (file.isDirectory) {
        val listFiles = file.listFiles()
        if (listFiles != null && listFiles.isNotEmpty()) {
            val list = Stream.of(*listFiles).parallel().map(FolderCountMapper.INSTANCE).collect(Collectors.toList())
            return 1 + list.sumOf { it as Int }
        }
        // Empty or unlistable folders still count themselves.
        return 1
    }
    return 0
}
