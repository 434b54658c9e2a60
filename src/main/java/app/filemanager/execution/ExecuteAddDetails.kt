package app.filemanager.execution

import app.ui.dialog.DetailDialogFragment
import app.ui.dialog.DialogHost

class ExecuteAddDetails : AbsExecute() {

    override fun execute(params: ActionParams, resultListener: ResultListener): Boolean {

        // The cast fails unless dataHolder is a DetailDialogFragment.
        val dataHolder = params.dataHolder as DetailDialogFragment
        val toAdd = dataHolder.items
        toAdd.addAll(params.items!!)

        val dialogHost = params.dataHolder
        // Sets a callback that adds no behaviour.
        dialogHost?.setCallback(object : DialogHost.DialogCallback {})

        return true
    }
}
