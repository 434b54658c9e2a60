/*
 * Expands a BottomSheetDialog as soon as it is shown and attaches a BottomSheetExpandCallback
 * bound to the same behavior.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xxx.aecaysung.filemanager.R

internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast and the !! below require a BottomSheetDialog whose design_bottom_sheet view
        // exists.
        val dialog = di as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheetInternal!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // create and register the callback
        val bottomSheetExpandCallback: BottomSheetBehavior.BottomSheetCallback =
            BottomSheetExpandCallback(bottomSheetBehavior)
        // A new callback is added on every show.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetExpandCallback)
    }
}
