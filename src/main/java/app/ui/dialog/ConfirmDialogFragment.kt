/*
 * Builds the confirmation sheet for removing files, choosing its title, button label and button
 * colour from ConfigFlags.trashEnabled, the current page type and the inherited menuType. The
 * caller sets fileCount and mCurrentPageType before the view is created. onSaveInstanceState
 * writes both under "page_type" and "number_files", and onCreateView reads them back, so a
 * recreated sheet shows the same text.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.filemanager.util.ConfigFlags
import com.xxx.aecaysung.filemanager.R
import app.fileinfo.PageType

/*
the confirmation popup for delete action
 */
class ConfirmDialogFragment : DetailBottomSheetFragment() {
    @JvmField
    var fileCount = 0
    /**
     * Must be set before onCreateView on a fresh start, or the isTrash checks throw because the
     * property is uninitialized.
     */
    lateinit var mCurrentPageType: PageType

    /**
     * Holds string resource ids. The title takes fileCount as a format argument, and the button
     * text takes none.
     */
    inner class ConfirmMessage(val titleRes: Int, val buttonRes: Int)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_confirm, container, false)
        if (savedInstanceState != null) {
            mCurrentPageType = savedInstanceState.getSerializable("page_type") as PageType
            fileCount = savedInstanceState.getInt("number_files")
        }
        val message: ConfirmMessage

        /**
         * Order matters. With ConfigFlags.trashEnabled outside trash, files move to trash. Otherwise
         * menu_delete means delete, and any other menuType, null included, means empty trash.
         */
        if (ConfigFlags.trashEnabled && !mCurrentPageType.isTrash()) message = ConfirmMessage(
            R.string.confirm_move_to_trash,
            R.string.move_to_trash
        )
        else if (menuType == null || menuType != R.id.menu_delete) message = ConfirmMessage(
            R.string.confirm_empty_trash,
            R.string.empty_trash
        )
        else message = ConfirmMessage(R.string.confirm_delete_files, R.string.delete)

        val title = rootView.findViewById<TextView>(R.id.file_confirm_title)
        /**
         * For example, with trash disabled, menuType R.id.menu_delete and fileCount 3, the title
         * is confirm_delete_files formatted with 3.
         */
        title.text =
            resources.getString(message.titleRes, fileCount)

        rootView.findViewById<Button>(R.id.file_confirm_cancel)
            .setOnClickListener(CopyDialogConfirmListener(this))
        rootView.findViewById<Button>(R.id.file_confirm_ok)
            .setOnClickListener(CopyDialogCloseListener(this))
        (rootView.findViewById<View?>(R.id.file_confirm_ok) as Button).setText(
            getString(message.buttonRes)
        )

        val okButton: Button = rootView.findViewById<Button>(R.id.file_confirm_ok)
        /**
         * This uses the same test as the message choice, so only move-to-trash gets the normal
         * text colour, while delete and empty trash get delete_red.
         */
        okButton.setTextColor(
            requireContext().getColor(
                if (ConfigFlags.trashEnabled && !mCurrentPageType.isTrash()) R.color.text_color
                else R.color.delete_red
            )
        )
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("page_type", mCurrentPageType)
        outState.putInt("number_files", fileCount)
    }
}
