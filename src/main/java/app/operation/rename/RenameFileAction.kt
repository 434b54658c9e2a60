package app.operation.rename

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.RenameDialogFragment
import com.xxx.aecaysung.filemanager.controllers.MainController

class RenameFileAction : PrepareOperation() {

    override fun prepare(
        operationType: Int,
        activity: Activity,
        mainController: MainController,
        callback: PrepareCallback
    ) {
        // Runs before mListController is read below.
        super.prepare(operationType, activity, mainController, callback)

        val fileInfos = mListController.checkedFileInfos.value
        fileInfos!!.let {
            val dialog = RenameDialogFragment()
            dialog.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "RenameDialogFragment$operationType",
                operationType
            )

            // The name, the file flag and the target directory all come from the first checked
            // item only; any further checked items are kept in state.items.
            val first = it.first()
            val parentPath = first.parentPath
            // The first item must have a non-null parent path.
            dialog.targetDirectory = parentPath!!

            state.dataHolder = dialog
            state.fallbackType = mListController.pageType
            state.subtitle = mListController.path
            state.items = it.toList()

            // Reads back the dialog just stored in state.dataHolder, so the cast always holds
            // here.
            val renameDialog = state.dataHolder as RenameDialogFragment
            renameDialog.apply {
                fileName = state.items!!.first().name
                isFile = !state.items!!.first().isDirectory
            }

            // Fires only after the dialog and state are filled in.
            callback.onPrepared()
        }
    }
}
