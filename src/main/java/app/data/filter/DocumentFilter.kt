/*
 * Uses the media files table and accepts a path only when the parent check passes and its
 * upper-cased extension is one of the document extensions.
 */
package app.data.filter

import android.content.Context
import android.net.Uri
import app.filetype.FileType
import app.media.MediaQueryLoader
import java.util.Locale

class DocumentFilter(storageIndex: Int, context: Context) :
    CategoryQuery(storageIndex, context) {

    override fun getUri(): Uri = MediaQueryLoader.filesUri

    override fun hasExtension(filePath: String): Boolean {
        val ext = FileType.getExtension(filePath).uppercase(Locale.getDefault())
        return super.hasExtension(filePath)
                && FileType.documentExtensions.toTypedArray().contains(ext)
    }

}
