/*
 * Feedback sheet whose send button is enabled only while the text field holds at least one
 * character. The fragment is itself the field's TextWatcher and sets the button state through
 * setSendEnabled. It opens the keyboard on creation and forces the sheet expanded on every start.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xxx.aecaysung.filemanager.R

class FeedbackDialogFragment : DetailBottomSheetFragment(), TextWatcher {
    private lateinit var mPositiveButton: Button
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_feedback, container, false)
        mPositiveButton = rootView.findViewById<Button>(R.id.btn_send_feedback)
        rootView.findViewById<Button>(R.id.btn_cancel_feedback).setOnClickListener(
            CancelClickListener(this)
        )
        rootView.findViewById<Button>(R.id.btn_send_feedback).setOnClickListener(
            FeedbackSendClickListener(this, rootView)
        )
        rootView.findViewById<EditText>(R.id.edt_feedback).addTextChangedListener(this)
        rootView.findViewById<EditText>(R.id.edt_feedback).requestFocus()

        val imm = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(rootView, 0)

        // Starts disabled because the field is empty; setSendEnabled needs mPositiveButton,
        // assigned above.
        setSendEnabled(false)
        return rootView
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace counts, so a single space enables sending.
        setSendEnabled(s!!.length > 0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    private fun setSendEnabled(enabled: Boolean) {
        mPositiveButton.setEnabled(enabled)
        mPositiveButton.setAlpha(if (enabled) 1f else 0.4f)
        mPositiveButton.setFocusable(enabled)
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from requires the parent of the fragment view to carry the sheet
        // behavior.
        val view = requireView().parent as View
        BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
