/*
 * Works out the name an item gets when its name is already taken in the destination of a file
 * action. resolveNameConflict either reuses a choice already marked to apply to all items, or
 * posts a notification, shows a conflict dialog and blocks the calling thread on a latch until the
 * dialog's callback stores the user's choice in the shared ActionParams. Both paths then call
 * generateUniqueName. That method turns the stored choice into a name: a fresh " (n)" variant, the
 * original name, or null.
 */
package app.filemanager.util

import androidx.appcompat.app.AppCompatActivity
import app.filemanager.execution.ActionParams
import app.fileinfo.AbsFileInfo
import app.operation.notification.NotificationProgressHandler
import app.ui.dialog.DialogHost
import app.ui.dialog.FileConflictDialogFragment
import com.xxx.aecaysung.filemanager.R
import java.io.File
import java.util.concurrent.CountDownLatch

fun resolveNameConflict(currentItem: AbsFileInfo, params: ActionParams): String? {
    // Once applyToAll is true, the answer already stored in conflictAction is reused and no dialog is shown.
    return if (params.applyToAll.get()) {
        generateUniqueName(currentItem, params)
    } else {
        // A new latch is made for each dialog, because a latch that was already counted down would
        // let await return at once.
        params.latch = CountDownLatch(1)

        // Уведомление о конфликте
        val listener = params.secondaryListener
        // The listener is optional, but when present it must be a NotificationProgressHandler, or
        // the cast throws.
        listener?.let {
            val handler = it as NotificationProgressHandler
            handler.getLogger().log("notify conflict")
            handler.builder!!.setContentText(handler.context.getString(R.string.process_was_stoped_click_for_detail))
            val manager = handler.notificationManager
            // With a fixed id, repeated conflicts replace the same notification rather than
            // stacking new ones.
            manager.notify(6677028, handler.builder!!.build())
        }

        val dialogFragment = FileConflictDialogFragment()

        val activity = params.activity as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager

        dialogFragment.show(fragmentManager, "NameInUseDialogFragment", dialogFragment.menuType)
        dialogFragment.menuType = params.actionId
        dialogFragment.fileName = currentItem.name!!

        // Передаём результат по завершении
        dialogFragment.setCallback(object : DialogHost.DialogCallback {
            override fun onConflictResolved(dialog: DialogHost, conflictAction: Int, applyToAll: Boolean) {
                super.onConflictResolved(dialog, conflictAction, applyToAll)
                // The choice is stored before countDown, so the thread waiting in await reads the
                // updated values once it wakes.
                params.applyToAll.set(applyToAll)
                params.conflictAction.set(conflictAction)

                params.latch?.countDown()
            }
        })
        // The calling thread waits here until onConflictResolved runs.
        params.latch?.await()

        generateUniqueName(currentItem, params)
    }
}

/**
 * Reads only params.conflictAction and params.targetPath, so the result depends on the choice
 * stored earlier by the dialog or a previous item.
 */
fun generateUniqueName(currentItem: AbsFileInfo, params: ActionParams): String? {
    return when {
        // keep both: append " (n)" until the name is free in the destination
        params.conflictAction.get() == 2 -> {
            // Numbering starts at 1. If "report.pdf" and "report (1).pdf" both exist, the loop
            // yields "report (2).pdf".
            var index = 1
            val destPath = params.targetPath!!
            val baseName: String
            val ext: String?
            val dotIndex = currentItem.name!!.lastIndexOf('.')
            // The name splits at its last dot; directories and hidden names starting with a dot
            // stay whole, so ".bashrc" becomes ".bashrc (1)".
            val withExt = !currentItem.isDirectory &&
                    dotIndex != -1 &&
                    (!currentItem.isHidden || dotIndex != 0)
            if (withExt) {
                baseName = currentItem.name!!.substring(0, dotIndex)
                ext = currentItem.extension
            } else {
                baseName = currentItem.name!!
                ext = null
            }
            var newName: String
            do {
                newName = baseName + " (" + index++ + ")" + (if (withExt) ".$ext" else "")
            } while (newName in File(destPath).list()!!)
            newName
        }

        // Any action value other than 1 or 2 yields null.
        params.conflictAction.get() == 1 -> currentItem.name // keep old

        else -> null
    }
}
