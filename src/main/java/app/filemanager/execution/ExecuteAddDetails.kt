/*
 * Appends params.items to the item list of the DetailDialogFragment in params.dialog, then gives
 * that dialog a callback that overrides nothing.
 */
package app.filemanager.execution

import app.ui.dialog.DetailDialogFragment
import app.ui.dialog.DialogHost

class ExecuteAddDetails : AbsExecute() {

    override fun execute(params: ActionParams, resultListener: TaskResultListener): Boolean {

        // The cast fails unless dialog is a DetailDialogFragment.
        val dialog = params.dialog as DetailDialogFragment
        val toAdd = dialog.items
        // params.items must not be null; the !! throws otherwise.
        toAdd.addAll(params.items!!)

        val dialogHost = params.dialog
        dialogHost?.setCallback(object : DialogHost.DialogCallback {})

        return true
    }
}
