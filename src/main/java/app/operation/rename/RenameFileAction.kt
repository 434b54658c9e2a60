/*
 * Prepares a rename by opening a RenameDialog for the checked items. It records the dialog, the
 * list's page type and path, and the items in state, fills in the first item's name and file flag,
 * then signals the callback.
 */
package app.operation.rename

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.RenameDialog
import com.xxx.aecaysung.filemanager.controllers.MainController

class RenameFileAction : PrepareOperation() {

    override fun prepare(
        operationType: Int,
        activity: Activity,
        mainController: MainController,
        callback: PrepareCallback
    ) {
        // Runs before listController is read below.
        super.prepare(operationType, activity, mainController, callback)

        // A null value throws at the !! below, and an empty selection throws at first().
        val fileInfos = getListController().checkedFileInfos.value
        fileInfos!!.let {
            val dialog = RenameDialog()
            dialog.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "RenameDialogFragment$operationType",
                operationType
            )

            val first = it.first()
            val parentPath = first.parentPath
            // The dialog targets the first item's parent folder; a null parentPath throws.
            dialog.targetDirectory = parentPath!!

            state.dialog = dialog
            state.targetPageType = getListController().pageType
            state.targetPath = getListController().path
            state.items = it.toList()

            // Reads back the dialog just stored in state.dialog, so the cast always holds
            // here.
            val renameDialog = state.dialog as RenameDialog
            renameDialog.apply {
                // Only the first item is prefilled, whatever the size of the selection.
                fileName = state.items!!.first().name
                isFile = !state.items!!.first().isDirectory
            }

            callback.onPrepared()
        }
    }
}
