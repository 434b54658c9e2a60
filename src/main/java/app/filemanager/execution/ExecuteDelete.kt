/*
 * Deletes the selected items on an IO coroutine and keeps the trash and recent lists in step. Each
 * item has its files removed one by one, while its folders are left standing. After every item has
 * run, each selected folder is deleted only if countFiles finds no files left in it. All deleted
 * paths gather in pendingPaths, which one sendResult call sends out.
 */
package app.filemanager.execution

import app.filemanager.util.StoragePaths
import app.filemanager.util.FileStatsKt.countFiles
import app.filemanager.util.getLogger
import app.fileinfo.PageResult
import app.fileinfo.TrashFileInfo
import app.files.sort.RecentFilesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class ExecuteDelete : AbsExecute() {

    override fun execute(params: ActionParams, resultListener: TaskResultListener): Boolean {

        getLogger().debug("onExecute Delete")
        super.execute(params, resultListener)

        CoroutineScope(Dispatchers.IO).launch {

            delay(300)

            // progress count
            totalCount = computeSize(params.items!!)
            currentCount = 1

            // Clearing these lists keeps paths from an earlier run out of this result.
            pendingPaths.clear()
            foldersToDelete.clear()

            // delete files
            for (fileInfo in params.items!!) {

                if (params.cancelled.get()) break

                // Scoped-storage paths are skipped completely: they are not deleted and not
                // removed from the repository.
                if (StoragePaths.isScopedStoragePath(fileInfo.path))
                    continue

                // folder item will be removed after child file
                val file = File(fileInfo.path)
                if (file.isDirectory) {
                    // Only top-level folders are recorded. Their subfolders go later through
                    // deleteRecursively.
                    foldersToDelete.add(file.absolutePath)
                }

                // file
                deleteRecursive(file, pendingPaths, params)

                // sourcePageType must not be null, or the !! throws inside the coroutine.
                if (params.sourcePageType!!.isTrash) {

                    getLogger().debug("delete from trash")
                    (params.repository as RecentFilesRepository).removeFromTrash(fileInfo)

                    // The trash entry's folder is found by position and dateAddToTrash; it is
                    // removed only when nothing remains in it.
                    val trashPath = StoragePaths.getTrashPath(fileInfo.position) + File.separator + (fileInfo as TrashFileInfo).dateAddToTrash
                    val toDelete = File(trashPath)
                    // list returns null for a missing folder, so that case also leads to
                    // deleteRecursively.
                    val files = toDelete.list()
                    if (files.isNullOrEmpty()) {
                        val ret = toDelete.deleteRecursively()
                        getLogger().debug("delete if empty ret = $ret")
                    }
                }

                (params.repository as RecentFilesRepository).removeFromRecent(fileInfo)
            }

            // folder
            for (folder in foldersToDelete) {
                val file = File(folder)
                if (!file.exists())
                    continue

                // A folder is kept if any file survived, for example after a cancel. With zero
                // files, deleteRecursively also clears out the empty subfolders that
                // deleteRecursive left behind.
                val fileCount = countFiles(file)
                if (fileCount == 0) {
                    val ret = file.deleteRecursively()
                    getLogger().debug("after delete, folder $folder is empty, so delete ret = $ret")

                    pendingPaths.add(folder)
                }
            }

            this@ExecuteDelete.sendResult(params, resultListener, pendingPaths, PageResult.Empty)
        }

        return true
    }

    /**
     * Goes into folders without deleting them and deletes only files. Each path is recorded before
     * its delete, whatever the result of that delete.
     */
    fun deleteRecursive(file : File, listDeletedPath : ArrayList<String>, params: ActionParams) {

        if (file.isDirectory) {

            val files = file.listFiles()
            if (null != files) {
                for (child in files) {

                    // A cancel stops the walk through this folder, while the outer call carries on
                    // with the files that remain.
                    if (params.cancelled.get()) break
                    deleteRecursive(child, listDeletedPath, params)
                }
            }

        } else {
            params.notifyFileProgress(file.name, currentCount, totalCount)
            currentCount++

            listDeletedPath.add(file.absolutePath)
            // The return value is not checked, so a file that could not be deleted still appears
            // in listDeletedPath.
            file.delete()
        }
    }
}
