/*
 * A ViewModel for the home screen. Its init fills a map from button view ids to page type and path
 * pairs. navigate hands a page request to itemClickHandler, and updateRecentList loads recent
 * files on the IO dispatcher and posts them to recentItems.
 */
package com.xxx.aecaysung.filemanager.controllers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.fileinfo.AbsFileInfo
import app.fileinfo.PageType
import app.files.sort.RecentFilesRepository
import app.filemanager.controllers.BaseViewModel
import app.filemanager.util.FilePreferences
import app.filemanager.util.StoragePaths
import app.filemanager.util.getLogger
import app.filemanager.util.postValueSafely
import com.xxx.aecaysung.filemanager.R
import java.util.AbstractMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeController(val context: Context, val repository: RecentFilesRepository) :
    BaseViewModel() {

    /**
     * Created on first access, which happens in init, so the map is filled before any caller reads
     * it.
     */
    val buttonMapLazy =
        lazy<HashMap<Int, MutableMap.MutableEntry<PageType, String>>> { HashMap() }

    /**
     * Each read returns the same map instance held by the lazy.
     */
    val pageButtons get() = buttonMapLazy.value

    var recentItems: MutableLiveData<List<AbsFileInfo>> =
        MutableLiveData(ArrayList())

    /**
     * itemClickHandler must be set before this is called, or the !! throws.
     */
    fun navigate(
        pageType: PageType,
        path: String,
        openChoiceMode: Boolean = false,
        info: AbsFileInfo? = null
    ) {

        itemClickHandler!!.openPage(
            pageType,
            path,
            openChoiceMode,
            null
        )
    }

    init {
        val map = pageButtons
        // Category buttons map to fixed path strings. The two storage buttons take their paths
        // from StoragePaths when this controller is built.
        map[R.id.audio_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_AUDIO, "/Audio")
        map[R.id.image_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_IMAGE, "/Image")
        map[R.id.video_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_VIDEO, "/Video")
        map[R.id.download_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_DOWNLOAD, "/Download")
        map[R.id.apk_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_APK, "/Apk")
        map[R.id.document_button_container] = AbstractMap.SimpleEntry(PageType.CATEGORY_DOCUMENT, "/Doccument")
        map[R.id.internal_storage] = AbstractMap.SimpleEntry(PageType.INTERNAL, StoragePaths.internalStoragePath)
        map[R.id.trash_button_container] = AbstractMap.SimpleEntry(PageType.TRASH, "/Trash")
        map[R.id.sdcard_storage] = AbstractMap.SimpleEntry(PageType.SD_CARD, StoragePaths.sdCardPath)
    }

    fun updateRecentList() {
        // The hidden-files preference is read on each call, so a change to it shows on the next
        // refresh.
        CoroutineScope(Dispatchers.IO).launch {
            postValueSafely(
                recentItems,
                repository.loadFiles(FilePreferences.isHiddenEnabled(context))
            )
        }
    }

    /**
     * Only logs.
     */
    override fun onCleared() {
        getLogger().debug("onCleared")
    }
}
