/*
 * Base for bottom-sheet dialogs: it styles and expands the sheet, hosts a
 * DialogHost.DialogCallback, and carries menuType and allowCancel across recreation. Showing takes
 * two steps in order. show() only records the fragment manager, tag and menuType, and assigning
 * callback then adds the fragment in a transaction. A callback cannot be written to a Bundle, so
 * onSaveInstanceState parks it in ClipboardState and onCreate takes it back.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.filetype.ClipboardState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xxx.aecaysung.filemanager.R

abstract class DetailBottomSheetFragment : BottomSheetDialogFragment(), DialogHost {
    @JvmField
    var menuType: Int? = -1
    @JvmField
    var allowCancel = true
    var fragmentTag: String = "detailBottomFragment"
    /**
     * Set by show() or, after recreation, by onViewCreated. setCallback reads it outside the try,
     * so calling setCallback before show() throws.
     */
    lateinit var mFragmentManager: FragmentManager
    lateinit var mCallback: DialogHost.DialogCallback
    /**
     * Assigning this property shows the dialog, since its setter goes through setCallback.
     */
    var callback: DialogHost.DialogCallback
        get() = mCallback
        @JvmName("assignCallback")
        set(value) = setCallback(value)

    /**
     * Subclasses clear the views they cached by id.
     */
    open fun clearViewCache() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetDialog(context!!, theme)
        // A shared listener that expands the sheet each time it appears.
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    fun show(
        fragmentManager: FragmentManager, tag: String,
        menuType: Int?
    ) {
        mFragmentManager = fragmentManager
        fragmentTag = tag
        this.menuType = menuType
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A callback cannot go in a Bundle. It is parked in ClipboardState.dialogCallbacks, keyed by
        // the class simple name, and removed here, so each save allows one restore. A callback
        // whose every event closes the dialog stands in
        // if no entry was saved.
        if (savedInstanceState != null) {
            if (ClipboardState.instance == null) {
                ClipboardState.instance = ClipboardState()
            }
            mCallback = ClipboardState.instance!!.dialogCallbacks.remove(javaClass.simpleName) ?: object : DialogHost.DialogCallback {}
            // A null menuType was never written, so getInt restores it as 0.
            menuType = savedInstanceState.getInt("menu_type")
            allowCancel = savedInstanceState.getBoolean("allow_cancellable")
        }
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        // Applied after the restore, so a recreated sheet keeps its saved cancel rule.
        isCancelable = allowCancel
    }

    override fun setCallback(
        callback: DialogHost.DialogCallback
    ) {
        this.mCallback = callback
        val manager = mFragmentManager
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, fragmentTag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun dismiss() {
        val manager = fragmentManager
        // Dismissing is skipped when the fragment manager has saved its state or the fragment is
        // not attached.
        if (manager == null || !manager.isStateSaved) {
            if (isAdded) {
                super.dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (ClipboardState.instance == null) {
            ClipboardState.instance = ClipboardState()
        }
        // Requires mCallback to be set, or reading it throws.
        ClipboardState.instance!!.dialogCallbacks[javaClass.simpleName] = mCallback
        if (menuType != null) {
            outState.putInt("menu_type", menuType!!)
        }
        outState.putBoolean("allow_cancellable", allowCancel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The cast requires the host to be an AppCompatActivity.
            mFragmentManager = (activity as AppCompatActivity).supportFragmentManager
        }
    }
}
