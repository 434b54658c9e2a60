/*
 * Shows and updates an ongoing progress notification for a file operation, then reports the
 * operation's end to the operation service. createNotification must run first, because it sets the
 * builder that onUpdate reuses. Each onUpdate rewrites the bar, a title chosen from operationType
 * followed by current/total, and the file name, then reposts under one fixed id. onFinished
 * removes that id and hands the operation id to the OperationFinishedListener.
 */
package app.operation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.filemanager.execution.AbsExecute
import app.ui.dialog.DialogHost
import app.ui.dialog.ProgressListener
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.service.OperationService
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity

class NotificationProgressHandler(
    val context: Context,
    val mOperationCallback: OperationService.OperationFinishedListener
) : ProgressListener {

    /**
     * Fetched on first use, so constructing the handler does not touch the system service.
     */
    val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Null until createNotification runs; onUpdate dereferences it with !!, so an update before
     * that call throws.
     */
    var builder: NotificationCompat.Builder? = null

    /**
     * Selects the title label in onUpdate; while it stays -1, the else branch shows the generic
     * handling text.
     */
    var operationType: Int = -1

    /**
     * Builds the progress notification: a tap starts MainActivity anew with from_notification, and
     * its cancel action sends the "cancel_action" broadcast that the running action listens for.
     */
    fun createNotification() {
        // Low importance keeps the frequent progress reposts quiet, and registering an existing
        // channel id again does not create a second channel.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("from_notification", true)
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setPackage limits the cancel broadcast to this app's own receivers.
        val cancelIntent = PendingIntent.getBroadcast(
            context, 0, Intent(AbsExecute.ACTION_CANCEL).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The bar starts indeterminate until the first onUpdate. Only-alert-once keeps later
        // reposts silent, and ongoing stops the user swiping the notification away.
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(context.getString(R.string.handling))
            .setProgress(100, 0, true)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentIntent(contentIntent)
            .addAction(0, context.getString(android.R.string.cancel), cancelIntent)
    }

    override fun onPrepare(callback: DialogHost.DialogCallback?) {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onUpdate(fileName: String, current: Int, total: Int) {
        builder!!.apply {
            // The percentage uses integer division: current 3 of total 12 gives 3 * 100 / 12 = 25.
            setProgress(100, current * 100 / total, false)
            setContentTitle(
                when (operationType) {
                    R.id.menu_restore -> context.getString(R.string.restoring)
                    R.id.empty_trash, R.id.menu_delete -> context.getString(R.string.deleting)
                    R.id.menu_copy -> context.getString(R.string.copying)
                    R.id.menu_move, 999999 -> context.getString(
                        R.string.moving
                    )
                    R.id.extract -> context.getString(R.string.extracting)
                    R.id.compress -> context.getString(R.string.compressing)
                    else -> context.getString(R.string.handling)
                } + current + "/" + total
            )
            setContentText(fileName)
        }
        // onFinished cancels this same id, so both calls must keep it in step.
        notificationManager.notify(6677028, builder!!.build())
    }

    override fun isCancelled(): Boolean {
        // Always false, so this listener never asks the operation to stop.
        return false
    }

    override fun onFinished(operationId: Int?) {
        notificationManager.cancel(6677028)
        // The operationId must not be null.
        mOperationCallback.onFinished(operationId!!)
    }

    companion object {
        const val CHANNEL_ID = "file_operation"
    }
}
