/*
 * Empties the recent-files list held by the home controller, then reloads it and posts the new
 * list to the controller's LiveData. The coroutine block type is implemented by hand so that an
 * instance can be passed straight to launch.
 */
package app.filemanager.controllers

import app.filemanager.util.FilePreferences
import app.filemanager.util.postValueSafely
import com.xxx.aecaysung.filemanager.controllers.HomeController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The block that launch runs (MenuManager starts it on the IO dispatcher); completion is unused.
 */
class ClearRecentFilesAction(private val controller: HomeController, completion: Continuation<Unit>?) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    constructor(controller: HomeController) : this(controller, null)

    /**
     * Starts the suspend body with the given continuation and returns its result, or the
     * suspension marker if it suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        // recentItems must already hold a value. The reload runs only after the clear returns and
        // honours the hidden-files preference.
        val files = controller.recentItems.value!!
        controller.repository.clearRecentFiles(files)

        postValueSafely(
            livedata = controller.recentItems,
            value = controller.repository.loadFiles(
                FilePreferences.isHiddenEnabled(controller.context)
            )
        )
    }
}
