package app.operation.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.ui.dialog.ProgressListener
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.service.OperationService

class NotificationProgressHandler(
    val context: Context,
    val mOperationCallback: OperationService.OperationFinishedListener
) : ProgressListener {

    val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    var builder: NotificationCompat.Builder? = null
    var operationType: Int = -1

    override fun onProgress(progress: Int) {
    }

    override fun onUpdate(fileName: String, current: Int, total: Int) {
        builder!!.apply {
            // Scales current to a 0..100 bar with integer division; for example, 3 of 12 gives 25.
            // The total must not be zero.
            setProgress(100, current * 100 / total, false)
            // The title is the operation's verb followed by "current/total", for example the
            // copying text plus "3/12".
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
        // The same id is passed to cancel in onFinished, so one notification is updated in place
        // and then removed.
        notificationManager.notify(6677028, builder!!.build())
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun onFinished(result: Int?) {
        notificationManager.cancel(6677028)
        // The result must not be null.
        mOperationCallback.onFinished(result!!)
    }
}
