/*
 * Creates a folder named by the user inside params.targetPath. execute only registers a callback
 * on params.dialog and returns true. When a name is entered, an IO coroutine builds the path,
 * creates the folder and reports through sendResult.
 */
package app.filemanager.execution

import app.fileinfo.PageResult
import app.ui.dialog.DialogHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ExecuteCreateFolder : AbsExecute() {

    override fun execute(params: ActionParams, resultListener: TaskResultListener): Boolean {

        val dialogHolder = params.dialog

        // The folder is created only once the dialog supplies a name; with no dialog nothing
        // is ever created.
        dialogHolder?.setCallback(object : DialogHost.DialogCallback {
            override fun onNameEntered(dialog: DialogHost, input: String) {
                super.onNameEntered(dialog, input)

                CoroutineScope(Dispatchers.IO).launch {

                    val path = "${params.targetPath}${File.separator}$input"
                    val items = ArrayList<String>()

                    val folder = File(path)
                    // If anything already exists at that path, nothing happens and no result is
                    // sent at all.
                    if (!folder.exists()) {
                        // The path is listed before mkdir runs, so it is reported even if creation
                        // fails.
                        items.add(path)
                        // mkdir creates only the last part of the path. Success is judged by
                        // isDirectory, and the return value of mkdir is not used.
                        folder.mkdir()

                        this@ExecuteCreateFolder.sendResult(
                            params,
                            resultListener,
                            items, if (folder.isDirectory) PageResult.Empty else PageResult.Failure("Create folder failed")
                        )
                    }
                }
            }

        })

        return true
    }
}
