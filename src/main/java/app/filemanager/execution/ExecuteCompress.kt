/*
 * Compresses the chosen items into one archive on a background coroutine: it picks a zip, 7z or
 * raw archive by format index, writes it into the target folder and reports through sendResult.
 * The archive task gets the same cancelled flag that cancel() sets.
 */
package app.filemanager.execution

import app.filemanager.util.getLogger
import app.fileinfo.PageResult
import app.operation.archive.RawArchive
import app.operation.archive.SevenZipArchive
import app.operation.archive.ZipTask
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExecuteCompress: AbsExecute() {
    override fun execute(params: ActionParams, listener: TaskResultListener): Boolean {
        // Runs setup, which registers the cancel receiver that sendResult later unregisters.
        super.execute(params, listener)
        getLogger().info("compress with password = ${if (params.password == null) null else "***"}")
        CoroutineScope(Dispatchers.Default).launch {
            delay(300L)
            // formatIndex picks the format: 0 zip, 1 7z, anything else raw.
            val archiveOperation = when (params.formatIndex) {
                0 -> ZipTask()
                1 -> SevenZipArchive()
                else -> RawArchive()
            }.also { it.prepare(params) }

            archiveOperation.cancelled = params.cancelled
            // For example, targetPath "/sdcard/Docs", outputName "backup" and extension ".zip" give
            // "/sdcard/Docs/backup.zip".
            val file = "${params.targetPath}${File.separatorChar}${params.outputName}${archiveOperation.getExtension()}"
            // Queued so sendResult media-scans the new archive.
            pendingPaths.add(file)
            val compressed = archiveOperation.compressTo(file)
            // A false return becomes a Failure outcome, which sendResult reports as not succeeded.
            sendResult(params, listener, pendingPaths, if (compressed) PageResult.Empty else PageResult.Failure("Compress failed"))
        }
        // Returns at once; the result reaches the listener later.
        return true
    }
}
