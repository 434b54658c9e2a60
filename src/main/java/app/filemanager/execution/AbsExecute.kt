package app.filemanager.execution

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import app.filemanager.util.FileStatsKt.countFiles
import app.filemanager.util.registerReceiverCompat
import app.fileinfo.AbsFileInfo
import app.fileinfo.PageResult
import app.operation.ScanCallback
import app.operation.TaskResult
import app.ui.dialog.DialogHost
import com.xxx.aecaysung.filemanager.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base for file actions: keeps the current params, collects output paths for the media scanner and
 * stops a running action when it gets a cancel broadcast.
 */
abstract class AbsExecute: ScanCallback.ScanListener {

    protected var params: ActionParams? = null

    protected var totalCount:Int = 0
    protected var currentCount: Int = 0

    protected val pendingPaths = arrayListOf<String>()

    protected val foldersToDelete = ArrayList<String>()

    /**
     * Set when an item of the run could not be copied or moved, so the run is reported as failed.
     */
    protected var failed = false

    private val cancelReceiver by lazy { CancelReceiver() }

    override fun onComplete(result: TaskResult, params: ActionParams, listener: TaskResultListener?) {
        listener?.onResult(result)
        params.notifyFinished(params.operationId)
    }
    open fun execute(params: ActionParams, listener: TaskResultListener): Boolean {
        setup(params)
        return true
    }

    /**
     * Sets the shared cancelled flag and reports the operation as finished (id 0 when there are no
     * params).
     */
    fun cancel() {
        params?.cancelled?.set(true)
        // Release a thread waiting on the latch.
        if (params?.latch?.count ?: 0L > 0L)
            params?.latch?.countDown()

        params?.secondaryListener?.onFinished(params?.operationId ?: 0)
    }

    /**
     * Resets per-run state, so one instance can run again with new params.
     */
    protected fun setup(params: ActionParams) {
        this.params = params
        params.cancelled.set(false)
        params.applyToAll.set(false)
        params.conflictAction.set(-1)
        pendingPaths.clear()
        failed = false
        params.primaryListener?.onPrepare(object: DialogHost.DialogCallback {
            override fun onPositiveClick(dialog: DialogHost?) {
                dialog?.dismiss()
            }

            // Only this dialog choice cancels the action; the positive button just dismisses.
            override fun onCancelClick(dialog: DialogHost?) {
                dialog?.dismiss()
                cancel()
            }
        })

        // actionId must not be null here. This id list must match the one in sendResult:
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        when (params.actionId!!) {
            R.id.menu_copy,
            R.id.menu_move,
            R.id.menu_delete,
            999999,
            R.id.menu_restore,
            R.id.extract,
            R.id.compress -> {
                val cancelFilter = IntentFilter()
                cancelFilter.addAction(ACTION_CANCEL)
                params.context?.registerReceiverCompat(cancelReceiver, cancelFilter)
            }
        }
    }

    protected inner class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_CANCEL -> cancel()
            }
        }
    }

    /**
     * Builds the task result, hands it to the listener and runs the media
     * scanner over the given paths, then unregisters the cancel receiver.
     */
    protected suspend fun sendResult(params: ActionParams, listener: TaskResultListener?, array: ArrayList<String>, outcome: PageResult) {
        val result = TaskResult().apply {
            actionId = params.actionId!!
            targetPageType = params.targetPageType
            // Only a PageResult.Empty outcome counts as success.
            succeeded = outcome == PageResult.Empty
            targetPath = params.targetPath
        }.also { it.outcome = outcome }

        val arr = array.toTypedArray()
        when {
            arr.isNotEmpty() -> when {
                // For category or search results the listener goes into ScanCallback, so it must
                // not be null here.
                result.targetPageType!!.isCategory || result.targetPageType!!.isSearch -> {
                    MediaScannerConnection.scanFile(params.context,
                           arr, null, ScanCallback(this, arr.last(), result, params, listener!!))
                }
                else -> {
                    // The result is delivered at once, the listeners are cleared, and the scan
                    // then runs with no listener.
                    listener?.onResult(result)
                    params.notifyFinished(params.operationId)
                    params.secondaryListener = null
                    params.primaryListener = null
                    CoroutineScope(Dispatchers.Default).launch {
                        MediaScannerConnection.scanFile(params.context,
                                arr, null, ScanCallback(this@AbsExecute, arr.last(), result, params, null))
                    }

                }
            }
            else -> {
                listener?.onResult(result)
                params.notifyFinished(params.operationId)
            }
        }
        // Unregisters with the same id list as setup.
        withContext(Dispatchers.Main) {
            when (params.actionId!!) {
                R.id.menu_copy,
                R.id.menu_move,
                R.id.menu_delete,
                999999,
                R.id.menu_restore,
                R.id.extract,
                R.id.compress -> {
                    params.context?.unregisterReceiver(cancelReceiver)
                }
            }
        }
    }

    /**
     * Counts the files under the path of each item in the list.
     */
    protected fun computeSize(list: List<AbsFileInfo>): Int {
        var size = 0
        list.forEach {
            size += countFiles(File(it.path))
        }
        return size
    }

    companion object {
        const val ACTION_CANCEL = "cancel_action"
    }
}
