package app.filemanager.execution

import app.fileinfo.PageResult
import app.filemanager.util.getLogger
import app.operation.archive.RawArchive
import app.operation.archive.SevenZipArchive
import app.operation.archive.ZipTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the extraction on an IO coroutine and reports the result through the listener.
 */
internal class ExecuteExtract : AbsExecute() {
    override fun execute(params: ActionParams, listener: TaskResultListener): Boolean {
        super.execute(params, listener)
        // the password itself is never written to the log
        getLogger(this).log("extract with password = ${if (params.password == null) null else "***"}")
        CoroutineScope(Dispatchers.IO).launch {
            delay(300)
            // The destination comes from targetPath; if it is null the coroutine throws and no
            // result is sent.
            val destinationPath = params.targetPath!!
            // formatIndex 0 picks ZipTask, 1 picks SevenZipArchive, and any other value picks
            // RawArchive.
            val archive = when(params.formatIndex) {
                0 -> ZipTask()
                1 -> SevenZipArchive()
                else -> RawArchive()
            }
            archive.prepare(params)
            archive.cancelled = params.cancelled
            val extracted = archive.extractTo(destinationPath, pendingPaths)
            sendResult(params, listener, pendingPaths, if (extracted) PageResult.Empty else PageResult.Failure("Extract failed"))
        }
        // Returns as soon as the work is launched, before extraction finishes.
        return true
    }

}
