/*
 * Base for bottom-sheet dialogs that ask for a name inside targetDirectory. onCreateView inflates
 * layoutId, applies the subclass's title and confirm text, and opens the keyboard. It also loads
 * the directory's entry names, in lower case, into existingNames. Every text change then calls
 * updateConfirmState, which disables the confirm button for an empty or already-taken name.
 * makeUniqueName uses the same set to suggest a free name.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.xxx.aecaysung.filemanager.R
import java.io.File
import java.util.Locale

abstract class EditTextDialogFragment : DetailBottomSheetFragment() {
    @JvmField
    var existingNames = HashSet<String>()
    /**
     * Must be set before onCreateView, since the existing names are read from it there.
     */
    var targetDirectory: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(layoutId, container, false)
        val ok = rootView.findViewById<Button>(R.id.file_edit_ok)
        ok.text = confirmButtonText
        rootView.findViewById<TextView>(R.id.title_of_operation)
            .setText(titleText)

        //request focus for edittext and show keyboard
        rootView.findViewById<EditText>(R.id.edt_input).requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(rootView, 0)

        rootView.findViewById<View>(R.id.file_edit_cancel).setOnClickListener(
            BaseDialogConfirmListener(this)
        )
        //listen to text input to enable/disable confirm button
        (rootView.findViewById<View>(R.id.edt_input) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inputTrim = s.toString().trim()
                updateConfirmState(inputTrim, rootView)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // list() returns null when the path is not a readable directory, and existingNames then
        // keeps its previous content.
        val files = File(this.targetDirectory).list()
        if (files != null) existingNames = HashSet(files.map { name -> name.lowercase(Locale.ROOT) })
        return rootView
    }

    /**
     * Hides the keyboard that onCreateView opened.
     */
    override fun onCancel(dialog: DialogInterface) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    protected open val layoutId: Int
        get() = R.layout.dialog_edit_text

    protected abstract val confirmButtonText: String?

    fun makeUniqueName(
        name: String, ext: String = ""
    ): String {
        // Example: name "doc", ext ".txt", existing {"doc.txt", "doc (1).txt"}. "doc.txt" and "doc
        // (1).txt" are taken, so the result is "doc (2)", returned without ext.
        var copyPrefix = name
        var i = 1

        while (existingNames.contains(copyPrefix.lowercase(Locale.ROOT) + ext)) {
            copyPrefix = "$name ($i)"
            i++
        }

        return copyPrefix
    }

    protected abstract val titleText: String?

    protected open fun updateConfirmState(inputTrim: String, rootView: View) {
        // The comparison is case-insensitive and covers the whole trimmed input, so "Doc.TXT"
        // clashes with an existing doc.txt.
        val hasDuplicateName = existingNames.contains(inputTrim.lowercase(Locale.ROOT))
        val shouldDisable = inputTrim.isEmpty() || hasDuplicateName
        (rootView.findViewById<View>(R.id.file_edit_ok) as Button).isEnabled = !shouldDisable
        rootView.findViewById<View>(R.id.file_edit_ok)
            .setAlpha(if (shouldDisable) 0.3f else 1.0f)
    }
}
