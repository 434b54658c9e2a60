/*
 * Copies files and folders on an IO coroutine after checking that the target volume has room.
 * execute sets the progress counters, sums the size of every item and compares it with the free
 * space from StatFs. If there is room, it resolves a name clash for each item and hands the item
 * to copyItem. copyItem sends folders to copyDirectory and single files to copyFile, which reports
 * progress and adds each destination to pendingPaths. Any caught error sets failed. One sendResult
 * call reports the outcome, and notifyPath is an empty hook that subclasses can override.
 */
package app.filemanager.execution

import android.os.Environment
import android.os.StatFs
import app.filemanager.util.FileStatsKt.countStats
import app.filemanager.util.getLogger
import app.filemanager.util.resolveNameConflict
import app.fileinfo.PageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/**
 * Copies params.items into the folder at params.targetPath on an IO coroutine; each item fails on
 * its own without stopping the rest.
 */
open class ExecuteCopy : AbsExecute() {

    /**
     * Returns true at once, before any copying, because the result arrives later through
     * sendResult on the coroutine.
     */
    override fun execute(params: ActionParams, resultListener: TaskResultListener): Boolean {

        super.execute(params, resultListener)
        getLogger().debug("Copy fromPath = ${params.sourcePath}, toPath = ${params.targetPath}")

        CoroutineScope(Dispatchers.IO).launch {

            delay(300)

            // progress count
            totalCount = computeSize(params.items!!)
            // Starting at 1 makes the first progress report read "1 of totalCount".
            currentCount = 1

            // compute total size
            val list = HashSet<String>()
            var totalSize: Long = 0
            for (item in params.items?.map { it.path }.orEmpty()) {
                val countStats = countStats(File(item), list)
                totalSize += countStats.totalSize
            }

            // check available space
            val statFs = StatFs(params.targetPath)
            val available = statFs.blockSizeLong * statFs.availableBlocksLong
            // The copy needs more than 1 MiB spare. With totalSize 10,485,760 and blocks of 4096,
            // 3000 free blocks give 12,288,000 bytes, which is above 11,534,336, so the copy goes
            // ahead.
            val enough = available > totalSize + 1024 * 1024

            if (!enough) {

                getLogger().debug("not enough space")
                // When space is short, nothing is copied and the whole action fails at once.
                this@ExecuteCopy.sendResult(
                    params, resultListener, pendingPaths, PageResult.Failure(
                        "Not enough space. Please free up some space and try again."
                    ))

            } else {

                getLogger().debug("enough space")
                for (item in params.items!!) {

                    getLogger().debug("copying item = ${item.name}, fullPath = ${item.path}")

                    // Cancellation is checked before each top-level item. Items already copied
                    // stay in place.
                    if (params.cancelled.get()) break

                    var newName: String? = item.name
                    val toPath = "${params.targetPath}${File.separator}${item.name}"
                    if (File(toPath).exists()) {

                        // target exists, resolve the name conflict
                        params.conflictName = item.name
                        // A null name from resolveNameConflict skips this item. Otherwise the
                        // returned name becomes the name at the destination.
                        newName = resolveNameConflict(item, params)

                        if (newName == null) continue

                        getLogger().debug("rename/replace with newName = $newName")
                    }

                    copyItem(File(item.path), params, newName)
                }

                // A single failed item makes the whole result a Failure, even though the other
                // items were copied.
                this@ExecuteCopy.sendResult(params, resultListener, pendingPaths, if (failed) PageResult.Failure("Copy failed") else PageResult.Empty)
            }
        }

        return true
    }

    // action
    @Throws(IOException::class)
    fun copyDirectory(directory: File, toDirectory: String, listNotifyPath : ArrayList<String>, params: ActionParams) {

        // listFiles returns null for a folder it cannot read, and that case is handled like an
        // empty folder.
        val listChild = directory.listFiles()
        if (listChild.isNullOrEmpty()) {
            // For empty directory, we need to create it
            if (params.cancelled.get()) return
            // The empty folder adds a progress step, because copyFile below increments
            // currentCount for it.
            totalCount++
            copyFile(directory, null, toDirectory, listNotifyPath, params)
        } else {

            for (file in listChild) {

                if (params.cancelled.get()) break

                // Only empty folders are created directly. Folders with content come into being
                // through parentFile.mkdirs when their first file is copied.
                if (file.isDirectory)
                    // Children keep their own names, so newName only renames the top-level item.
                    copyDirectory(file, "${toDirectory}${File.separator}${file.name}", listNotifyPath, params)
                else
                    copyFile(file, null, toDirectory, listNotifyPath, params)
            }

        }
    }

    @Throws(IOException::class)
    fun copyFile(srcFile: File, newName: String?, destPath: String, listNotifyPath : ArrayList<String>, params: ActionParams) {

        // Progress is reported before the copy starts, so the count includes a file that may still
        // fail.
        params.notifyFileProgress(srcFile.name, currentCount, totalCount)
        currentCount++

        var toPath = destPath

        // For a file, destPath is the parent folder, so the name is added: "a.txt" with destPath
        // "/x" becomes "/x/a.txt". For a folder, destPath is the new folder itself.
        if (!srcFile.isDirectory)
            toPath = "$toPath${File.separator}${newName ?: srcFile.name}"

        getLogger().debug("copy file = ${srcFile.absolutePath}" + " to $toPath")

        val toFile = File(toPath)
        notifyPath(toFile, listNotifyPath)
        // The destination is recorded before the checks below, so it is listed even if the copy
        // then throws.
        listNotifyPath.add(toPath)

        if (!srcFile.exists()) {
            throw NoSuchFileException(file = srcFile, reason = "The source file doesn't exist.")
        }
        // Existing targets are never overwritten. The clash must already have been solved with a
        // new name, or this throws and copyItem counts the item as failed.
        if (toFile.exists()) {
            throw FileAlreadyExistsException(
                file = srcFile,
                other = toFile,
                reason = "The destination file already exists."
            )
        }

        if (srcFile.isDirectory) {
            // The target was shown not to exist just above, so false here means mkdirs could not
            // create it.
            if (!toFile.mkdirs()) {
                throw FileSystemException(
                    file = srcFile,
                    other = toFile,
                    reason = "Failed to create target directory."
                )
            }
            toFile.setLastModified(srcFile.lastModified())
            getLogger().debug("copy done")
            notifyPath(srcFile, listNotifyPath)
        } else {

            toFile.parentFile?.mkdirs()

            // use closes both streams even when the copy throws, and the data moves through an 8
            // KiB buffer.
            srcFile.inputStream().use { input ->
                toFile.outputStream().use {
                    input.copyTo(it, 8 * 1024)
                }
            }

            toFile.setLastModified(srcFile.lastModified())
            getLogger().debug("copy done")
            notifyPath(srcFile, listNotifyPath)
        }
    }

    /**
     * Catches every exception for one item, logs it and sets failed. execute then goes on to the
     * next item.
     */
    fun copyItem(file : File, params: ActionParams, newName : String?) {
        try {
            if (file.isDirectory) {
                copyDirectory(file, "${params.targetPath}${File.separator}$newName", pendingPaths, params)
            } else {
                // A null targetPath throws here and is logged like any other failure.
                copyFile(file, newName, params.targetPath!!, pendingPaths, params)
            }

        } catch (e : Exception) {
            getLogger().error("copy error = ${e.message}")
            failed = true
        }
    }

    /**
     * Called with the destination before the copy and with the source after it.
     */
    open fun notifyPath(file : File, listNotifyPath : ArrayList<String>) {}
}
