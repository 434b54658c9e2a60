/*
 * Works out how much of one storage entry is used and how large it is, then fills that entry's
 * card on the main thread. Usage is the estimated capacity minus the bytes StatFs reports as free.
 * The total is the root path's File.totalSpace, and for type 0 it is rounded up to a power-of-two
 * size. Both numbers feed the size labels and an animated percentage bar, while the icon, title,
 * colours and progress drawable come from the entry's style through the section's activity.
 */
package app.home.section

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Environment
import android.os.StatFs
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.filemanager.util.FormatUtils
import app.filemanager.util.StoragePaths
import app.filemanager.util.getLogger
import app.home.section.StorageHomeSection.StorageEntry
import app.storage.StorageUtils
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class StorageUsageLoader(private val itemView: StorageEntry, private val tintIcon: Boolean, private val homeItem:StorageHomeSection) {

    suspend fun updateView() {
        var usage = 0L
        var total = 0L
        run {
            val capacity = StorageUtils.INSTANCE.estimateTotalSpace(itemView.type)
            // A zero capacity estimate skips the StatFs lookup entirely, so usage stays 0 and the
            // bar shows 0%.
            if (capacity != 0L) {
                val path = StoragePaths.getRootPath(itemView.type)
                val statFs: StatFs? = if (path != null) {
                    try {
                        StatFs(path)
                    } catch (e: Exception) {
                        StorageUtils.INSTANCE.getLogger().error("getStatFs exception e = " + e)
                        null
                    }
                } else {
                    null
                }
                // 拿不到 StatFs 时可用空间按 -1 计算
                usage = capacity - (statFs?.availableBytes ?: -1L)
            }
        }

        run {
            val type = itemView.type
            total = File(StoragePaths.getRootPath(type)).totalSpace
            // type 为 0 时：加上系统分区大小，再向上取整到 2 的幂次 GB（至少 4GB）
            if (type == 0) {
                val deviceBytes = StatFs(Environment.getRootDirectory().path).totalBytes + total
                // Starting at shift 2 makes 4 GiB the smallest result. For example, deviceBytes of
                // 100 GiB steps through 4, 8, 16, 32 and 64 GiB and stops at 128 GiB.
                var shift = 2
                do {
                    total = (1L shl shift) * 1073741824L
                    shift++
                } while (deviceBytes > total && shift < 63)
            }
        }


        // The StatFs and File queries above run on the caller's dispatcher, and only the view
        // changes below are switched to the main thread.
        withContext(Dispatchers.Main){
            with(itemView.mContainer) {
                findViewById<ImageView>(R.id.im_storage).setImageResource(itemView.style.icon)
                if (tintIcon) {
                    findViewById<ImageView>(R.id.im_storage).imageTintList = ColorStateList.valueOf(this@StorageUsageLoader.homeItem.activity.getColor(itemView.style.tint))
                }
                findViewById<CustomTextView>(R.id.tv_storage_title).text = this@StorageUsageLoader.homeItem.activity.getString(itemView.style.title)
                findViewById<ProgressBar>(R.id.storage_progress_bar).progressDrawable = this@StorageUsageLoader.homeItem.activity.getDrawable(itemView.style.progress)
                findViewById<CardView>(R.id.card_view).setCardBackgroundColor(this@StorageUsageLoader.homeItem.activity.getColor(itemView.style.cardColor))
                findViewById<ProgressBar>(R.id.storage_progress_bar).max = 100
                findViewById<TextView>(R.id.tv_storage_current).text = FormatUtils.formatSize(usage)
                findViewById<TextView>(R.id.tv_storage_total).text = FormatUtils.formatSize(total)
                var progress = 0
                if(total!=0L)
                {
                    // This is a truncated whole percentage: 30 GiB used of 128 GiB gives 3000 /
                    // 128 = 23.
                    progress = (usage*100/total).toInt()
                }
                // The bar animates from its current value to the new percentage over 500 ms
                // through the progress property setter.
                ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.storage_progress_bar),"progress",progress)
                    .setDuration(500).start()
            }
        }


    }

}
