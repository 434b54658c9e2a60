/*
 * Renames the first selected item after the user enters a name in the dialog, working on a
 * background coroutine. The new path sits in the item's parent folder; the rename runs only when
 * the source exists and that name is free. The recent-file record is then updated and both paths
 * are sent to the listener, while a failed check sends nothing.
 */
package app.filemanager.execution

import app.fileinfo.PageResult
import app.fileinfo.RecentFileInfo
import app.files.sort.RecentFilesRepository
import app.ui.dialog.DialogHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

internal class ExecuteRename() : AbsExecute() {
    override fun execute(params: ActionParams, listener: TaskResultListener): Boolean {
        // The rename runs only when the dialog returns a name. Without a dialog nothing
        // happens, yet true is still returned.
        params.dialog?.setCallback(RenameDialogListener(params, this, listener))
        return true
    }

    /**
     * Carries the params, the executor whose sendResult is used, and the listener that receives
     * the result.
     */
    class RenameDialogListener(val params: ActionParams, val rename: ExecuteRename, val resultListener: TaskResultListener?) : DialogHost.DialogCallback {
        override fun onNameEntered(dialog: DialogHost, input: String) {
            super.onNameEntered(dialog, input)
            CoroutineScope(Dispatchers.IO).launch {
                val targetFile = params.items!!.first()
                val from = targetFile.path
                // For parentPath /a and input b.txt the target becomes /a/b.txt.
                val to ="${targetFile.parentPath}${File.separator}$input"
                val paths = ArrayList<String>()
                val fromFile = File(from);
                val toFile = File(to);
                if(fromFile.exists() && !toFile.exists()) {
                    paths.add(from)
                    paths.add(to)
                    fromFile.renameTo(toFile)
                    // The item itself is updated when it is a RecentFileInfo; otherwise the record
                    // is looked up by the old path, and a null lookup skips the update while the
                    // result is still sent.
                    val info = if(targetFile is RecentFileInfo) targetFile else (params.repository as RecentFilesRepository).getFileInfo(targetFile.path!!)
                    info?.apply {
                        this.name = input
                        this.path = to
                        this.isHidden = input[0] == '.'
                        (params.repository as RecentFilesRepository).addToRecent(info, true)
                    }
                    rename.sendResult(params, resultListener, paths, PageResult.Empty)
                }
            }
        }
    }
}
