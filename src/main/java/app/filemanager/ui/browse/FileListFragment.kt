/*
 * Builds a file browsing page. setupViews picks the layout manager and adapter from the page type
 * and the list preference, adds a fast scroller, and wires the view type and sort controls on
 * pages that are neither trash nor recent. onViewCreated may check a file passed in the arguments
 * and open choice mode on a fresh start. It then loads the list through onContentUpdated and
 * observes the controller's path stack, loading state and file list. onDestroyView removes those
 * three observers. The hidden file, sort type and sort order preferences are read again on each
 * load and handed to the controller in a Bundle.
 */
package app.filemanager.ui.browse

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.FileClickHandler
import app.fileinfo.AbsFileInfo
import app.files.list.FileListAdapter
import app.files.list.GridFileListAdapter
import app.files.list.PathIndicatorAdapter
import app.filemanager.util.FilePreferences
import app.filemanager.util.getLogger
import app.filemanager.util.FilePreferences.getSortOrder
import app.filemanager.util.FilePreferences.getSortType
import app.filemanager.util.FilePreferences.isHiddenEnabled
import app.filemanager.util.FilePreferences.isListView
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.FileListController
import me.zhanghai.android.fastscroll.FastScrollerBuilder

class FileListFragment : HiltFileListFragment<FileListController>() {
    companion object {
        /**
         * A pick in the sort type popup: stores the type (time 1, type 2, size 3, else name 0),
         * which reloads the list through onPreferenceChanged, and shows its label on the anchor.
         */
        @JvmStatic
        fun handleSortMenuEvent(anchorView: View, fragment: FileListFragment, item: MenuItem) {
            val sortType = when (item.itemId) {
                R.id.sort_by_time -> 1
                R.id.sort_by_type -> 2
                R.id.sort_by_size -> 3
                else -> 0
            }
            FilePreferences.setSortType(fragment.requireContext(), sortType)
            anchorView.findViewById<TextView>(R.id.tv_sort_type).text = fragment.getSortTypeLabel(sortType)
        }
    }

    override val listController: FileListController
        get() = fileListViewModel

    /**
     * Only trash pages get their own menu; every other page type, recent included, uses the file
     * list menu.
     */
    override val menuResId: Int
        get() = if (pageInfo.pageType.isTrash) {
            R.menu.trash_menu
        } else {
            R.menu.file_list_menu
        }

    override val layoutResId: Int
        get() = R.layout.fragment_file_list

    /**
     * This is looked up through requireView on each access, so it throws when the fragment has no
     * view.
     */
    override val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.filelist_recyclerview)

    /**
     * The controller is a fragment-scoped view model, so it outlives configuration changes of this
     * fragment.
     */
    private val fileListViewModel by viewModels<FileListController>()
    /**
     * This is created on first use, which needs an attached activity; onViewCreated installs it as
     * the controller's item click handler.
     */
    private val fileActions: FileClickHandler by lazy {
        FileClickHandler(requireActivity(), listController, mainController)
    }

    override fun setupViews(rootView: View) {
        // pageInfo is handed to the controller before listController.pageType is read below.
        listController.pageInfo = pageInfo
        getLogger(this).debug("initView rootView$rootView")
        val indicatorView = rootView.findViewById<RecyclerView>(R.id.filelist_indicator_recyclerview)
        indicatorView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        indicatorView.adapter = PathIndicatorAdapter(listController, requireContext())
        val isListView = isListView(requireContext())
        var layoutManager: LinearLayoutManager
        val fileListRecyclerView = rootView.findViewById<RecyclerView>(R.id.filelist_recyclerview)
        val pageType = listController.pageType
        // A browsable page with the list preference set gets a 4-column GridLayoutManager. A page
        // that is not browsable, or has the preference off, gets a vertical LinearLayoutManager.
        layoutManager = if (pageType.isBrowsable && isListView) {
            GridLayoutManager(requireContext(), 4)
        } else {
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        fileListRecyclerView.layoutManager = layoutManager
        val fileListAdapter: FileListAdapter
        // Recent and trash pages use GridFileListAdapter and all others use FileListAdapter; both
        // get the same arguments, including the list preference read again.
        fileListAdapter = if (pageType.isRecentOrTrash) {
            GridFileListAdapter(
                mainController,
                listController,
                fileListRecyclerView,
                requireActivity(),
                isListView(requireContext())
            )
        } else {
            FileListAdapter(
                mainController,
                listController,
                fileListRecyclerView,
                requireActivity(),
                isListView(requireContext())
            )
        }
        fileListRecyclerView.adapter = fileListAdapter
        val context = fileListRecyclerView.context
        val trackDrawable = AppCompatResources.getDrawable(context, R.drawable.afs_track)
        val thumbDrawable = AppCompatResources.getDrawable(context, R.drawable.afs_thumb)
        // Unlike the track, the thumb must resolve: a null drawable throws at this !!. Its tint is
        // applied before build uses it.
        thumbDrawable!!.setTint(Color.parseColor("#F3A425"))
        // The library's builder makes the RecyclerView helper and the default animation; a
        // missing track keeps the library's own.
        val fastScrollerBuilder = FastScrollerBuilder(
            fileListRecyclerView,
        ).setThumbDrawable(thumbDrawable)
        if (trackDrawable != null) fastScrollerBuilder.setTrackDrawable(trackDrawable)
        fastScrollerBuilder.build()

        // The sub menu holding the view type, sort order and sort type controls appears only here;
        // trash and recent pages hide it with GONE, so it takes no space.
        if (!pageInfo.pageType.isTrash && !pageInfo.pageType.isRecent) {
            rootView.findViewById<ConstraintLayout>(R.id.sub_menu).visibility = View.VISIBLE
            val view = rootView.findViewById<ConstraintLayout>(R.id.sub_menu).findViewById<ImageView>(R.id.view_type)
            // A grid icon shows while the list preference is off and a list icon while it is on.
            view.setImageResource(
                if (!isListView(requireContext())) {
                    R.drawable.ic_view_type_grid
                } else R.drawable.ic_view_type_list
            )

            val view_type = rootView.findViewById<ImageView>(R.id.view_type)
            view_type.setOnClickListener(ViewTypeClickListener(this))

            val viewSort = rootView.findViewById<ConstraintLayout>(R.id.sub_menu).findViewById<ImageView>(R.id.sort_order)
            viewSort.setImageResource(
                if (getSortOrder(requireContext()) == 0) {
                    R.drawable.ic_arrow_down
                } else R.drawable.ic_arrow_up
            )


            rootView.findViewById<ConstraintLayout>(R.id.sub_menu).findViewById<ImageView>(R.id.sort_order).setOnClickListener(SortOrderClickListener(this, rootView))
            val sortTypeView = rootView.findViewById<ConstraintLayout>(R.id.sub_menu).findViewById<LinearLayoutCompat>(R.id.sort_type_container).findViewById<TextView>(R.id.tv_sort_type)
            // The label comes from the stored sort type, so a value outside 0 to 3 shows an empty
            // label.
            sortTypeView.text = getSortTypeLabel(getSortType(requireContext()))


            rootView.findViewById<ConstraintLayout>(R.id.sub_menu).findViewById<LinearLayoutCompat>(R.id.sort_type_container).setOnClickListener(SortMenuClickListener(this))

        } else {

            rootView.findViewById<ConstraintLayout>(R.id.sub_menu).visibility = View.GONE

        }


        val home = rootView.findViewById<ImageView>(R.id.home_indicator_icon)
        home.setOnClickListener(HomeIconClickListener(this))
    }

    /**
     * Only these three observers, added at the end of onViewCreated, are removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listController.pathStack.removeObservers(viewLifecycleOwner)
        listController.loading.removeObservers(viewLifecycleOwner)
        listController.fileInfoList.removeObservers(viewLifecycleOwner)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var openChoiceMode: Boolean?
        getLogger(this).debug("onViewCreated savedInstanceState = $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        // This runs only with no saved state and pendingRefresh false. Setting the flag keeps
        // later view creations from repeating the setup from arguments while it stays true.
        if (savedInstanceState == null && !pendingRefresh) {
            pendingRefresh = true
            openChoiceMode = arguments != null && arguments!!.getBoolean("open_choide_mode")
            if (openChoiceMode!!) {
                // In this case the arguments must carry the file; a null entry makes the cast to
                // AbsFileInfo throw.
                val fileInfo = arguments?.getSerializable("checked_file_ifo") as AbsFileInfo
                listController.toggleChecked(fileInfo)
            }
            // Pick mode also opens choice mode, but with no file checked.
            if (mainController.pickMode || openChoiceMode!!) {
                listController.enableChoiceMode()
            }
        }
        // The click handler and the load run on every view creation, including recreation, so a
        // rebuilt view reacts to clicks and gets a fresh list.
        listController.itemClickHandler = fileActions
        onContentUpdated()
        val rootView = requireView()
        super.observeLiveData(rootView)

        // These observers are bound to viewLifecycleOwner, so they stop with the view.
        listController.pathStack.observe(viewLifecycleOwner, IndicatorObserver(rootView))
        listController.loading.observe(viewLifecycleOwner, LoadingObserver(rootView))
        listController.fileInfoList.observe(viewLifecycleOwner, FileListObserver(rootView, this))
    }

    override fun onContentUpdated() {
        // For example, hidden files on, sort type 1 and order 0 give show_hidden=true, sort_type=1
        // and sort_order=0.
        val bundle = Bundle()
        val showHiddenFiles = isHiddenEnabled(requireContext())
        bundle.putBoolean("show_hidden", showHiddenFiles)
        // Folder and category lists are sorted by these in the controller.
        bundle.putInt("sort_type", getSortType(requireContext()))
        bundle.putInt("sort_order", getSortOrder(requireContext()))
        listController.loadListFile(bundle)
    }

    /**
     * The home icon of the path bar leaves every page on the back stack.
     */
    fun handleHomeIconClick() {
        popAllBackStack()
    }

    /**
     * Sort types 0 to 3 map to the name, date, type and size strings; any other value returns the
     * empty string it starts with.
     */
    fun getSortTypeLabel(sortType: Int): String {
        var str = ""
        when (sortType) {
            0 -> str = "" + requireContext().getString(R.string.sort_name)
            1 -> str = "" + requireContext().getString(R.string.sort_date)
            2 -> str = "" + requireContext().getString(R.string.sort_type)
            3 -> str = "" + requireContext().getString(R.string.sort_size)
        }
        return str
    }
}
