/*
 * Shows a file list owned by a list controller and keeps the toolbar, options menu and
 * RecyclerView layout matched to that controller's state. observeLiveData attaches
 * ChoiceModeObserver and CheckedItemsObserver to the controller's choiceMode and checkedFileInfos,
 * and onDestroyView removes those observers again. Finished operations reach onResult, which
 * clears selection or opens the result folder, drops the child-count cache and calls
 * onContentUpdated. Preference and mount changes either reload content the same way or rebuild the
 * list's layout manager. onViewCreated hands the controller to the main menu manager, so a view
 * must exist before that link is in place.
 */
package app.filemanager.ui.browse

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filemanager.controllers.AbsListController
import app.filemanager.controllers.getPageType
import app.filemanager.controllers.getPath
import app.filemanager.controllers.isChoiceMode
import app.data.loader.ChildCountLoader
import app.fileinfo.PageResult
import app.fileinfo.FileTypes
import app.operation.TaskResult
import app.filetype.StorageVolumes.MountInfo
import app.files.list.FileListAdapter
import app.files.list.GridFileListAdapter
import app.ui.operation.OperationMenuController
import app.filemanager.util.ConfigFlags
import app.filemanager.util.FilePreferences
import app.filemanager.util.StoragePaths
import app.filemanager.util.getLogger
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * File list fragment.
 */
abstract class AbsListFragment<T : AbsListController> : BaseFragment() {
    /**
     * Resolved on first access only, so operationMenu must not be read before the fragment is attached
     * to a MainActivity.
     */
    private val operationMenuLazy =
        lazy { (requireActivity() as MainActivity).operationMenu }

    abstract val recyclerView: RecyclerView
    abstract val listController: T

    override fun hasCustomToolbar(): Boolean {
        when {
            mainController.pickMode && mainController.mimeType != "*/*" && StoragePaths.isMediaFolder(getListController().getPath()) -> {
                requireActivity().finish()
                return true
            }
            !mainController.pickMode && getListController().isChoiceMode() -> {
                getListController().clearChecked()
                return true
            }
        }
     return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // menuManager must already be set on mainController when the view is created, or this
        // non-null assertion throws.
        mainController.menuManager!!.listController = getListController()
    }

    open val operationMenu: OperationMenuController by operationMenuLazy

    override fun onResult(result: TaskResult) {
        if (result.succeeded) {
            // Raised for every successful result, before the per-action handling and the refresh
            // below.
            skipNextContentChange.set(true)
            when (result.actionId) {
                R.id.rename -> {
                    // Runs in a new scope on the main dispatcher, so clearing the checked items
                    // and resetting the main state happen on the UI thread after onResult has
                    // returned.
                    CoroutineScope(Dispatchers.Main).launch {
                        getListController().clearChecked()
                        mainController.resetState()
                    }
                }

                R.id.compress, R.id.extract -> {
                    // Acts only when the result path differs from the open folder. A successful
                    // compress or extract must carry non-null targetPageType and targetPath here.
                    if (getListController().getPath() != result.targetPath) {
                        getListController().itemClickHandler?.openPage(result.targetPageType!!, result.targetPath!!)
                    }
                }
            }
            // Throws if ChildCountLoader has no instance. The cache is cleared so that counts are
            // reloaded after files have changed.
            ChildCountLoader.getInstance()!!.clearCache()
            onContentUpdated()
        } else {
            // A failed result's outcome is expected to be PageResult.Failure. Any other type
            // makes this cast throw.
            Toast.makeText(requireContext(), (result.outcome as PageResult.Failure).message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears any selection first, then issues one pop request per back stack entry. The count is
     * read once and decremented locally because popBackStack only queues the pop. For example,
     * three entries give three pop calls.
     */
    fun popAllBackStack() {
        if (getListController().isChoiceMode()) {
            getListController().clearChecked()
        }
        val fm = requireActivity().supportFragmentManager
        var backStackCount = fm.backStackEntryCount
        while (backStackCount > 0) {
            fm.popBackStack()
            backStackCount--
        }
    }

    open fun observeLiveData(rootView: View) {
        // Both observers use this fragment as the lifecycle owner, not the view's owner, so they
        // stay registered after the view is gone until onDestroyView removes them.
        getListController().choiceMode.observe(this, ChoiceModeObserver(this@AbsListFragment, rootView))
        getListController().checkedFileInfos.observe(this, CheckedItemsObserver(this@AbsListFragment, rootView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val controller = getListController()

        // Removes every observer this fragment holds on the three LiveData, so a recreated view
        // does not receive duplicate callbacks.
        controller.fileInfoList.removeObservers(this)
        controller.choiceMode.removeObservers(this)
        controller.checkedFileInfos.removeObservers(this)
    }

    fun updateToolbar(rootView: View) {
        val isChoiceMode = getListController().isChoiceMode()
        val backArrow = rootView.findViewById<Toolbar>(R.id.toolbar)
            .findViewById<ImageView>(R.id.back_arrow)
        // In choice mode the back arrow is hidden and the select-all checkbox container is shown.
        // Outside choice mode it is the other way round.
        backArrow.visibility = when {
            isChoiceMode -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        rootView.findViewById<Toolbar>(R.id.toolbar)
            .findViewById<LinearLayoutCompat>(R.id.checkbox_container)
            .visibility = when {
            isChoiceMode -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
        var title = ""
        val isSelectAll: Boolean
        when {
            isChoiceMode -> {
                // checkedFileInfos must hold a non-null list whenever choice mode is on.
                var size = getListController().checkedFileInfos.value!!.size
                val pickMode = mainController.pickMode
                when {
                    // With all items selected the title is the count, for example "3 " plus
                    // item_count_selected, and the checkbox is ticked. If "all" means an empty
                    // list, the title is select_items and the checkbox stays clear.
                    getListController().isAllSelected(pickMode) -> {
                        val emptyList = getListController().isListEmpty(pickMode)
                        when {
                            emptyList -> {
                                title = requireContext().getString(R.string.select_items)
                            }
                            else -> {
                                title = size.toString() + " " + requireContext().getString(R.string.item_count_selected)
                            }
                        }
                        isSelectAll = !emptyList
                    }
                    // A partial selection shows the count, but the select-all checkbox stays
                    // clear.
                    getListController().checkedFileInfos.value!!.isNotEmpty() -> {
                        title = size.toString() + " " + requireContext().getString(R.string.item_count_selected)
                        isSelectAll = false
                    }
                    else -> {
                        title = requireContext().getString(R.string.select_items)
                        isSelectAll = false
                    }
                }
            }
            else -> {
                // Outside choice mode the title is the page's own string, and select-all is never
                // ticked.
                title = getString(getTitleResId())
                isSelectAll = false
            }
        }
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.toolbar_title)
        toolbar.text = title
        rootView.findViewById<Toolbar>(R.id.toolbar)
            .findViewById<CheckBox>(R.id.checkbox_all).isChecked = isSelectAll
    }

    override fun onPreferenceChanged(key: String?) {
        getLogger(this).log("onSharePreferenceChanged key = $key")

        when (key) {
            "hidden_key", "sort_order_key", "sort_type_key" -> {
                onContentUpdated()
                return
            }

            "view_type_key" -> {
                // The icon follows the stored preference: the grid icon when isListView is false,
                // the list icon otherwise.
                val isListView = FilePreferences.isListView(requireContext())
                val viewType = requireView().findViewById<ImageView>(R.id.view_type)
                viewType.setImageResource(
                    when {
                        !isListView -> {
                            R.drawable.ic_view_type_grid
                        }
                        else -> {
                            R.drawable.ic_view_type_list
                        }
                    }
                )
                val fileListAdapter = requireView().findViewById<RecyclerView>(R.id.filelist_recyclerview)
                    .adapter as FileListAdapter
                fileListAdapter.useLargeThumb = isListView
                // By the code, a browsable page with isListView true gets a four-column
                // GridLayoutManager. Every other combination uses a vertical LinearLayoutManager.
                val isSpanSizeEnabled = getListController().getPageType().isBrowsable() && isListView
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.filelist_recyclerview)
                recyclerView.layoutManager = when {
                    isSpanSizeEnabled -> {
                        GridLayoutManager(requireContext(), 4)
                    }
                    else -> {
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    }
                }
                // Reassigning the same adapter makes the RecyclerView drop its current item views
                // and lay them out again under the new layout manager.
                recyclerView.adapter = recyclerView.adapter
                when {
                    // On recent or trash pages in grid mode the adapter must be a
                    // GridFileListAdapter, whose lookup sets each item's span.
                    isSpanSizeEnabled && getListController().getPageType().isRecentOrTrash() -> {
                        val adapter = recyclerView.adapter as GridFileListAdapter
                        // Reads the layout manager through the adapter's own RecyclerView
                        // reference, which must be the GridLayoutManager set just above, or the
                        // cast throws.
                        val layoutManager = adapter.recyclerView.layoutManager as GridLayoutManager
                        layoutManager.spanSizeLookup = adapter.GridSpanSizeLookup()
                    }
                }
                (requireView().findViewById<RecyclerView>(R.id.filelist_recyclerview)
                    .adapter as FileListAdapter).notifyDataSetChanged()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // In pick mode the menu is left exactly as inflated.
        if (mainController.pickMode) {
            return
        }

        val pageType = getListController().getPageType()
        when {
            pageType.isTrash() -> {
                // 0 means the list is non-null and has items, and 1 means null or empty. Edit and
                // empty trash show only for 0 outside choice mode.
                val emptyFlag = when {
                    getListController().fileInfoList.value !== null && !getListController().fileInfoList.value!!.isEmpty() -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
                setMenuItemVisible(menu, R.id.edit, !getListController().isChoiceMode() && emptyFlag == 0)
                setMenuItemVisible(menu, R.id.empty_trash, !getListController().isChoiceMode() && emptyFlag == 0)
            }
            else -> {
                val checkedItems = getListController().checkedFileInfos.value
                // On non-trash pages fileInfoList must hold a non-null list, or this assertion
                // throws. Edit stays hidden in media folders and on empty lists.
                setMenuItemVisible(menu, R.id.edit, !StoragePaths.isMediaFolder(getListController().getPath()) && !getListController().fileInfoList.value!!.isEmpty() && !getListController().isChoiceMode())
                // Creating a folder is offered only on internal or SD card pages outside choice
                // mode.
                val storageMenuFlag = !getListController().isChoiceMode() &&
                    (pageType.isInternal() || pageType.isSdCard())
                setMenuItemVisible(menu, R.id.create_folder, storageMenuFlag)
                // Rename needs exactly one checked item, and checkedFileInfos must then be
                // non-null.
                val isRenameVisible = getListController().isChoiceMode() && checkedItems!!.size == 1
                setMenuItemVisible(menu, R.id.rename, isRenameVisible)
                // 0 when nothing is checked, or when the single checked item's typeCode is in
                // 410..LAST_ARCHIVE. Otherwise 1. Compress shows only for 1, so two checked
                // items show it in choice mode.
                val compressedFlag = when {
                    checkedItems!!.isEmpty() -> {
                        0
                    }
                    checkedItems.size > 1 -> {
                        1
                    }
                    else ->{
                         when (checkedItems.first().typeCode) {
                            in 410 .. FileTypes.LAST_ARCHIVE-> 0
                            else -> 1
                        }
                    }
                }
                setMenuItemVisible(menu, R.id.compress, getListController().isChoiceMode() && compressedFlag != 0)
                // Extract shows only for a single checked item whose typeCode
                // FileTypes.isCompressed accepts.
                setMenuItemVisible(menu, R.id.extract, getListController().isChoiceMode() && checkedItems.size == 1 && FileTypes.isCompressed(checkedItems.first().typeCode))
                setMenuItemVisible(menu, R.id.settings, !pageType.isSearch() && !getListController().isChoiceMode())
                // Trash stays hidden unless ConfigFlags.trashEnabled is set.
                val isTrashVisible = ConfigFlags.trashEnabled && !pageType.isSearch() && !getListController().isChoiceMode()
                setMenuItemVisible(menu, R.id.trash, isTrashVisible)
                // The search entry is hidden while already on a search page.
                setMenuItemVisible(menu, R.id.search, !pageType.isSearch())
            }
        }
    }

    override fun setupBackArrow(rootView: View) {
        super.setupBackArrow(rootView)

        // Tapping the select-all checkbox is handled by SelectAllClickListener, which gets this
        // fragment and the root view.
        rootView.findViewById<Toolbar>(R.id.toolbar)
            .findViewById<CheckBox>(R.id.checkbox_all).setOnClickListener(
                SelectAllClickListener(this@AbsListFragment,
                rootView))
    }

    override fun onMountInfoChanged(mountInfo: MountInfo) {
        // Skips fragments not attached to an activity, since popAllBackStack and the reload path
        // call requireActivity or requireContext.
        if (isAdded) {
            val pageType = getListController().getPageType()
            when {
                // An SD card page pops the whole back stack, because its mount state has changed.
                pageType.isSdCard() -> {
                    popAllBackStack()
                }
                // && binds tighter than ||, so the media-folder check applies only to category
                // pages. Trash, search and recent pages always reload.
                pageType.isTrash() || pageType.isSearch() || pageType.isRecent() ||
                pageType.isCategory() && StoragePaths.isMediaFolder(getListController().getPath()) -> {
                    onContentUpdated()
                }
            }
        }
    }
}

/**
 * The call form of listController, which this class reads as getListController().
 */
fun <T : AbsListController> AbsListFragment<T>.getListController(): T = listController
