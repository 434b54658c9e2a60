/*
 * Builds the SQL selection for a file search over the media files table, limited to one storage
 * volume's root path. Keyword words, a modified-date window and a category are each appended as
 * AND clauses when the Bundle sets them. If none of the three is set, the method returns null
 * rather than the bare path clause. Unless the Bundle asks for hidden items, a last clause drops
 * paths that pass through a dot-prefixed name.
 */
package app.data.filter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.filemanager.util.FileFilters
import app.filemanager.util.StoragePaths
import app.filetype.FileType
import app.media.MediaQueryLoader
import java.util.Calendar
import java.util.Locale

class SearchQueryFilter(storageIndex: Int, context: Context) :
    CategoryQuery(storageIndex, context) {

    override fun getUri(): Uri = MediaQueryLoader.filesUri

    override fun buildSelection(args: Bundle?, includeTarget: Boolean): String? {
        // args must be non-null. A missing keyword reads as empty, and -1 for either int turns
        // that filter off.
        val currentKeyWord = args!!.getString("search_key_word", "")
        val filterTime = args.getInt("search_time_filter", -1)
        val filterType = args.getInt("search_category_filter", -1)

        val filterByFiles = StringBuilder()
        filterByFiles.append("_data LIKE '")
            .append(StoragePaths.getRootPath(storageIndex)).append("/%'")

        // filter out the file which doesn't match the base keywords
        var applyFilter = false
        if (currentKeyWord.isNotEmpty()) {
            applyFilter = true
            // Every whitespace-separated word must occur in the display name, so "red car" adds
            // LIKE '%red%' and LIKE '%car%'. Single quotes are doubled so a word like it's stays
            // inside the SQL string literal.
            val searchWords = currentKeyWord.split("\\s+".toRegex()).toTypedArray()
            for (word in searchWords) {
                filterByFiles.append(" AND ").append("_display_name")
                    .append(" LIKE '%")
                    .append(word.replace("'", "''"))
                    .append("%'")
            }
        }

        if (filterTime != -1) {
            applyFilter = true
            // Option 0 looks back 1 day, option 1 looks back 7, and any other value looks back 30.
            val filterDays = when (filterTime) {
                0 -> 1
                1 -> 7
                else -> 30
            }

            // The start is moved back to midnight, so option 1 on a Friday afternoon keeps files
            // modified after 00:00 of the previous Friday.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -filterDays)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val date = calendar.timeInMillis
            // date_modified holds seconds, so the millisecond time is divided by 1000.
            filterByFiles.append(
                " AND (date_modified > " + date / 1000 + ")"
            )
        }

        if (filterType != -1) {
            applyFilter = true
            val filterTypeBuilder = StringBuilder()

            filterTypeBuilder.append(" AND ")
            // The numbers compared with media_type are MediaStore.Files codes: 1 image, 3 video, 2
            // audio, 6 document, 0 none.
            when (filterType) {
                // images
                3 -> {
                    filterTypeBuilder.append("media_type")
                        .append("=").append(1)
                }
                // videos
                4 -> {
                    filterTypeBuilder.append("media_type")
                        .append("=").append(3)
                }
                // audio
                5 -> {
                    filterTypeBuilder.append("media_type")
                        .append("=").append(2)
                }
                // documents
                6 -> {
                    // A document row must be tagged as a document or untyped, and in either case
                    // must also pass the extension filter built from the document extensions.
                    val conditions = String.format(
                        Locale.ENGLISH,
                        "((%s = %d OR %s = %d) AND %s)",
                        "media_type",
                        6,
                        "media_type",
                        0,
                        FileFilters.buildExtensionFilter(
                            *FileType.documentExtensions.toTypedArray(),
                        )
                    )
                    filterTypeBuilder.append(
                        conditions + " AND mime_type IS NOT NULL"
                    )
                }
                // apk files
                7 -> {
                    filterTypeBuilder.append("_display_name")
                        .append(" LIKE '%.apk' AND ")
                        .append("mime_type IS NOT NULL")
                }
                // archives
                8 -> {
                    // Archives come only from untyped rows with an archive extension.
                    val conditions = String.format(
                        Locale.ENGLISH,
                        "(%s = %d AND %s)",
                        "media_type",
                        0,
                        FileFilters.buildExtensionFilter(
                            *FileType.archiveExtensions.toTypedArray(),
                        )
                    )
                    filterTypeBuilder.append(
                        conditions + " AND mime_type IS NOT NULL"
                    )
                }
            }

            filterByFiles.append(filterTypeBuilder.toString())
        }

        // The root-path clause alone is not treated as a search.
        if (!applyFilter) {
            return null
        }

        // With "show hidden" on, the search finds hidden files and what hidden folders hold too.
        if (args.getBoolean("show_hidden")) {
            return filterByFiles.toString()
        }

        // exclude files in hidden folder
        val baseFolderFilter = "_data NOT LIKE '%/.%')"
        return filterByFiles.append(" AND (")
            .append(baseFolderFilter)
            .toString()
    }

}
