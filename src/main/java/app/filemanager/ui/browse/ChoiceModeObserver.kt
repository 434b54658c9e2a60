/*
 * Reacts to each change of choice mode by refreshing the options menu and toolbar, and, when
 * choice mode turns on with files already checked, posts bottom view type 1. It then sets the
 * adapter's animateItems flag, redraws every item, and posts ResetFlagTask on the main looper to
 * run after ANIMATION_DISABLE_TIMEOUT (200) ms.
 */
package app.filemanager.ui.browse

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.files.list.FileListAdapter
import app.files.list.ResetFlagTask
import app.filemanager.util.postValueSafely

internal class ChoiceModeObserver(private val fragment: AbsListFragment<*>, private val rootView: View) : Observer<Boolean> {
    override fun onChanged(isChoiceMode: Boolean?) {
        fragment.requireActivity().invalidateOptionsMenu()
        // Both values are unwrapped with !!, so a null mode or null checked list throws; turning
        // choice mode off leaves the bottom view type as it is.
        if (isChoiceMode!! && !fragment.listController.checkedFileInfos.value!!.isEmpty()) {
            fragment.mainController.bottomViewType.postValueSafely(1)
        }
        fragment.updateToolbar(rootView)
        (fragment.recyclerView.adapter as FileListAdapter).animateItems = true
        Handler(Looper.getMainLooper()).postDelayed(
            ResetFlagTask(fragment.recyclerView.adapter as FileListAdapter),
            ANIMATION_DISABLE_TIMEOUT.toLong())

        (fragment.recyclerView.adapter as FileListAdapter).notifyDataSetChanged()
    }

    companion object {
        private const val ANIMATION_DISABLE_TIMEOUT = 200
    }
}
