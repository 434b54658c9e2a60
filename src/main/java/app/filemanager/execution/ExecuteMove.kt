/*
 * Moves, trashes or restores the selected items on a background coroutine, then reports the
 * touched paths to the listener. Trashing, restoring and normal moves within one storage are done
 * by renaming. A normal move across storages copies each item with the inherited copy logic and
 * queues source folders for deletion once they are empty. Trashing records a TrashFileInfo for
 * each renamed item and restoring removes it. Counts, the failure flag, pending paths and the
 * folder queue are inherited fields reset or reused per run, so two runs on one instance would
 * share them.
 */
package app.filemanager.execution

import app.fileinfo.PageResult
import app.fileinfo.TrashFileInfo
import app.files.sort.RecentFilesRepository
import app.filemanager.util.StoragePaths
import app.filemanager.util.FileStatsKt.countFiles
import app.filemanager.util.FileStatsKt.countFolders
import app.filemanager.util.getLogger
import app.filemanager.util.resolveNameConflict
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar

/**
 * moveType is fixed per instance and decides, for every item, where targetPath points and whether
 * a cross-storage copy can happen.
 */
internal class ExecuteMove(val moveType: MoveType) : ExecuteCopy() {

    /**
     * Time in milliseconds of the latest trash operation; it names the item's trash folder and is
     * stored as dateAddToTrash, and stays -1 until an item is trashed.
     */
    private var trashTime: Long = -1L
    override fun execute(params: ActionParams, listener: TaskResultListener): Boolean {
        setup(params)
        getLogger(this).log("Move fromPath = ${params.sourcePath}, toPath = ${params.targetPath}")
        CoroutineScope(Dispatchers.IO).launch {
            delay(300)

            // Only a NORMAL move can cross storages, and only the first item's storage is compared
            // with the target's, so all items are treated as sharing it; trash and restore always
            // take the rename path.
            val isDifferenceStorage = moveType == MoveType.NORMAL && params.items!![0].position != StoragePaths.getStorageIndex(params.targetPath!!)
            getLogger(this).log("move moveType = $moveType, isDifferenceStorage = $isDifferenceStorage")
            if(moveType == MoveType.NORMAL &&  isDifferenceStorage) {
                // The cross-storage total comes from computeSize; when that gives 0, the folder
                // counts of the items are summed instead so the total is not left at zero.
                totalCount = computeSize(params.items!!)
                if(totalCount == 0) {
                    totalCount = params.items!!.sumOf { countFolders(File(it.path)) }
                }
            } else {
                // Renames step once per item, so three items report progress 1/3, 2/3 and 3/3.
                totalCount = params.items!!.size
            }
            // This counts processed items from 1, so the first item is reported as 1 of
            // totalCount.
            currentCount = 1
            // Cleared so folders queued by an earlier run on this instance are not handled again.
            foldersToDelete.clear()

            for (item in params.items!!) {
                // Cancellation is checked only between items; folder cleanup and the result still
                // follow the break.
                if(params.cancelled.get()) {
                    break
                }
                // Scoped storage items are skipped with no move, no progress step and no
                // recent-list removal.
                if(StoragePaths.isScopedStoragePath(item.path)) {
                    continue
                }

                getLogger(this).log("moving item = ${item.name}, fullPath = ${item.path}")
                if (moveType == MoveType.MOVE_TO_TRASH) {
                    trashTime = Calendar.getInstance().timeInMillis
                    // Each trashed item gets its own folder, named by the current time T, under
                    // the trash of its storage, so same-named items from different places do not
                    // collide.
                    params.targetPath = StoragePaths.getTrashPath(item.position)+ File.separator+ trashTime
                } else if(moveType == MoveType.RESTORE) {
                    // Restore goes back to the parent folder saved in restorePath when the item
                    // was trashed.
                    params.targetPath = (item as TrashFileInfo).restorePath
                }
                val destinationFile = File(params.targetPath!!)
                if(!destinationFile.exists()) {
                    getLogger(this).log("destination folder is not exist, create again")
                    destinationFile.mkdirs()
                }
                var newName = item.name
                // On a name clash the resolver gets conflictName; a null answer skips the item
                // entirely, otherwise the returned name is used and an existing target is replaced
                // below.
                if(File("${params.targetPath}${File.separator}${item.name}").exists()) {
                    params.conflictName = item.name
                    newName = resolveNameConflict(item, params) ?: continue
                    getLogger(this).log("rename/replace with newName = $newName")
                }
                val itemFile = File(item.path)
                if (isDifferenceStorage) {
                    getLogger(this).log("difference storage, so copy then delete files")
                    // The copy uses the resolved name; a source folder is queued and only removed
                    // after the loop.
                    copyItem(itemFile, params, newName)
                    if (itemFile.isDirectory) {
                        foldersToDelete.add(itemFile.absolutePath)
                    }
                } else {
                    getLogger(this).log("same storage, so only rename")
                    if(moveType ==  MoveType.MOVE_TO_TRASH) {
                        // The record is built before the rename; restorePath keeps the original
                        // parent folder, which RESTORE later uses as the target.
                        val trashInfo = TrashFileInfo()
                        trashInfo.load(itemFile, item.position, true)
                        trashInfo.parentPath = params.targetPath
                        trashInfo.path = "${params.targetPath}${File.separator}${item.name}"
                        trashInfo.dateAddToTrash = trashTime
                        trashInfo.restorePath = itemFile.parent!!
                        (params.repository as RecentFilesRepository).database.trashDao()!!.insert(trashInfo);
                        getLogger(this).log("add new trash info")
                    }
                    val destinationPath = "${params.targetPath}${File.separator}$newName"
                    val desFile = File(destinationPath)
                    // An existing destination is deleted first so the rename can take its place.
                    if (desFile.exists()) {
                        val ret = if(desFile.isDirectory) desFile.deleteRecursively() else desFile.delete()
                        getLogger(this).log("delete to replace ret = $ret")
                    }
                    // A failed rename marks the whole run failed and skips the rest of this item,
                    // including the recent-list removal; later items still run.
                    if (!itemFile.renameTo(desFile)) { failed = true; continue }
                    getLogger(this).log("move by rename done")
                    if(moveType == MoveType.RESTORE) {
                        (params.repository as RecentFilesRepository).removeFromTrash(item as TrashFileInfo)
                        getLogger(this).log("remove trash info")

                        // After a restore, the trash folder that held the item is deleted if
                        // nothing is left in it.
                        val pf = File(item.path).parentFile
                        if(pf != null && pf.exists() && pf.list().isNullOrEmpty()) {
                            getLogger(this).log("delete if empty ret = ${pf.deleteRecursively()}")
                        }
                    }
                    // Both the old and the new path are reported.
                    pendingPaths.add(itemFile.absolutePath)
                    pendingPaths.add(desFile.absolutePath)
                    params.notifyFileProgress(item.name!!, currentCount, totalCount)
                    currentCount++
                }
                (params.repository as RecentFilesRepository).removeFromRecent(item)
            }

            // Each queued folder is reported, but deleted only when countFiles finds no files left
            // in it.
            foldersToDelete.forEach {
                val f = File(it)
                pendingPaths.add(it)
                if(f.exists() && countFiles(f) == 0){
                    val ret = f.deleteRecursively()
                    getLogger(this).log("folder = $it is empty, so delete ,ret = $ret")
                }
            }

            // Failure is reported if failed was set, such as by a rename that returned false;
            // otherwise an empty result is sent.
            sendResult(params, listener, pendingPaths, if (failed) PageResult.Failure("Move failed") else PageResult.Empty)
        }

        return true
    }

    /**
     * Records the path and deletes the file or the whole folder; a missing file is neither
     * recorded nor deleted.
     */
    override fun notifyPath(file: File, listNotifyPath: ArrayList<String>) {
        if (file.exists()) {
            getLogger(this).log("delete file ${file.absolutePath}")
            listNotifyPath.add(file.absolutePath)
            if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                file.delete()
            }
        }
    }

    /**
     * NORMAL moves into the given targetPath; MOVE_TO_TRASH and RESTORE overwrite targetPath for
     * each item.
     */
    enum class MoveType {
        NORMAL, MOVE_TO_TRASH, RESTORE
    }
}
