package app.filemanager.controllers

import app.filemanager.util.FilePreferences
import app.filemanager.util.postValueSafely
import com.xxx.aecaysung.filemanager.controllers.HomeController

class ClearRecentFilesAction(private val controller: HomeController) {
    suspend operator fun invoke() {
        // Throws if the recent list was never loaded, because the current value is asserted
        // non-null.
        val files = controller.mListRecentFiles.value!!
        controller.repository.clearRecentFiles(files)

        // Reloads from the repository instead of posting an empty list, and applies the current
        // hidden-files preference.
        postValueSafely(
            livedata = controller.mListRecentFiles,
            value = controller.repository.loadRecentFiles(
                FilePreferences.isShowHiddenFiles(controller.context)
            )
        )
    }
}
