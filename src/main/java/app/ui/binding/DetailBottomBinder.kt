/*
 * Fills one view of the bottom details panel for the selected items, choosing what to show from
 * the view's class and id. An ImageView gets the single item's icon and a thumbnail request, or a
 * many-files picture. TextViews get titles and values: the path and modified rows are visible only
 * for one item, and the contains rows are hidden for a single non-directory. The size and contains
 * values start as loading text and are replaced once a coroutine on the IO dispatcher has summed
 * countStats over every item.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.fileinfo.AbsFileInfo
import app.fileinfo.TrashFileInfo
import app.filemanager.util.FileStatsKt.FileStats
import app.filemanager.util.FormatUtils
import app.filemanager.util.FileStatsKt.countStats
import app.thumbnail.ThumbnailLoader
import com.xxx.aecaysung.filemanager.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object DetailBottomBinder {

    @JvmStatic
    fun bindDetailBottom(
        view: View,
        items: ArrayList<AbsFileInfo>
    ) {
        val size = items.size
        val isOneFile = size == 1

        // The list must not be empty, because first() throws otherwise.
        val firstFileInfo = items.first()

        // These count only the selected entries themselves, unlike the countStats totals gathered
        // below.
        val folderCount = items.count { it.isDirectory }
        val fileCount = items.count { !it.isDirectory }

        view.run {

            if (view is ImageView) {
                if (isOneFile) {
                    FormatUtils.loadIcon(firstFileInfo, view)

                    view.tag = firstFileInfo.path
                    ThumbnailLoader.getInstance(view.context)?.let { loader ->
                        val iconId = firstFileInfo.typeCode
                        loader.requestThumbnail(ThumbnailLoader.ThumbnailInfo(
                            view, firstFileInfo.path, iconId,
                            ThumbnailLoader.categoryOf(iconId)))
                    }
                } else {
                    view.setImageResource(R.drawable.ic_many_files_detail)
                }
            } else if (view is TextView) {
                // Branches that end in return@run leave the text as it was and change at most the
                // visibility.
                view.text = when (view.id) {
                    R.id.title_detail_bottom_size -> {
                        view.context.getString(
                            if (isOneFile) {
                                R.string.detail_bottom_menu_one_file_size
                            } else {
                                R.string.detail_bottom_menu_many_files_size
                            }
                        )
                    }

                    R.id.title_detail_bottom_path -> {
                        view.visibility = if (isOneFile) View.VISIBLE else View.GONE
                        // The path title keeps its layout text; only its visibility depends on the
                        // selection.
                        return@run
                    }

                    R.id.title_detail_bottom_modified -> {
                        view.visibility = if (isOneFile) View.VISIBLE else View.GONE
                        view.context.getString(R.string.detail_bottom_menu_last_modified)
                    }

                    R.id.title_detail_bottom_container -> {
                        // A single plain file has nothing inside it, so both contains rows are
                        // hidden and skip setting their text.
                        if (isOneFile && !firstFileInfo.isDirectory) {
                            view.visibility = View.GONE
                            return@run
                        }
                        view.context.getString(R.string.detail_bottom_menu_contains)
                    }

                    R.id.content_detail_bottom_size -> {
                        // Placeholder until the background walk writes the total size.
                        view.context.getString(R.string.loading)
                    }

                    R.id.content_detail_bottom_path -> {
                        view.visibility = if (isOneFile) View.VISIBLE else View.GONE
                        // Trash entries show restorePath joined with name rather than their path.
                        if (firstFileInfo is TrashFileInfo) {
                            firstFileInfo.restorePath + "/" + firstFileInfo.name
                        } else {
                            firstFileInfo.path
                        }
                    }

                    R.id.content_detail_bottom_modified -> {
                        view.visibility = if (isOneFile) View.VISIBLE else View.GONE
                        FormatUtils.formatDate(firstFileInfo.lastModified)
                    }

                    R.id.content_detail_bottom_container -> {
                        if (isOneFile && !firstFileInfo.isDirectory) {
                            view.visibility = View.GONE
                            return@run
                        }
                        view.context.getString(R.string.loading)
                    }

                    // For several items, it shows counts by kind: 3 files and 2 folders read as 3
                    // plus the files label, a slash, then 2 plus the folders label. If one kind is
                    // absent, only the other is shown.
                    R.id.name_detail_bottom_file -> {
                        if (isOneFile) {
                            firstFileInfo.name
                        } else {
                            when {
                                fileCount == 0 -> {
                                    folderCount.toString() + " " + view.context.getString(R.string.detail_folders)
                                }
                                folderCount == 0 -> {
                                    fileCount.toString() + " " + view.context.getString(R.string.detail_files)
                                }
                                else -> {
                                    fileCount.toString() + " " + view.context.getString(R.string.detail_files) + "/ " +
                                            folderCount.toString() + " " + view.context.getString(R.string.detail_folders)
                                }
                            }
                        }

                    }

                    else -> return@run
                }

            }
        }

        // Sizes and counts are computed in the background, then shown on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            val stats = FileStats()
            // One set is shared by every item's countStats call, so whatever one walk records in
            // it carries over to the walks of later items.
            val visitedInodes = HashSet<String>()

            items.forEach {
                // Each item's result is added into the running totals, so several selected folders
                // give one combined count and size.
                val result = countStats(File(it.path), visitedInodes)
                stats.totalSize += result.totalSize
                stats.fileCount += result.fileCount
                stats.folderCount += result.folderCount
            }

            // View properties may only be set on the main thread, hence the switch back after the
            // IO work.
            withContext(Dispatchers.Main) {
                if (view is TextView) {
                    when (view.id) {
                        R.id.content_detail_bottom_container -> {
                            view.text = when {
                                // fileCount is tested first, so a result with zero files and zero
                                // folders reads as 0 plus the folders label.
                                stats.fileCount == 0L -> {
                                    stats.folderCount.toString() + " " + view.context.getString(R.string.detail_folders)
                                }
                                stats.folderCount == 0L -> {
                                    stats.fileCount.toString() + " " + view.context.getString(R.string.detail_files)
                                }
                                else -> {
                                    stats.fileCount.toString() + " " + view.context.getString(R.string.detail_files) + "/ " +
                                            stats.folderCount.toString() + " " + view.context.getString(R.string.detail_folders)
                                }
                            }
                        }

                        R.id.content_detail_bottom_size -> {
                            // Formats the summed totalSize of all items.
                            view.text = FormatUtils.formatSize(stats.totalSize)
                        }

                        else -> return@withContext
                    }
                }
            }
        }
    }
}
