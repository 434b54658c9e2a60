/*
 * Shows a non-cancelable bottom sheet built from dialog_find_app_guide, whose preview switch turns
 * itself on 1200 ms after the view is created. The dialog can be left only through the accept
 * button's ExtractDialogCloseListener, because isCancelable is false.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PermissionBindingBase
import com.xxx.aecaysung.filemanager.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RequestEnablePermissionDialog : DetailBottomSheetFragment() {

    private lateinit var mBinding: PermissionBindingBase

    companion object {
        const val you_cant_use_it_without_permissions = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The !! turns a null binding into an exception.
        mBinding = DataBindingUtil.bind(inflater.inflate(R.layout.dialog_find_app_guide,
            container,
            false))!!
        // Turn the switch on after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            // The scope uses the main dispatcher, so the switch is set on the UI thread after the
            // delay.
            delay(1200L)
            mBinding.previewSwitch.isChecked = true
        }
        mBinding.acceptButton.setOnClickListener(ExtractDialogCloseListener(this))
        isCancelable = false

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
