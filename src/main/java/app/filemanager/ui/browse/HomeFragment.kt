/*
 * Builds the home screen from four section objects (recent, category, storage, other) that share
 * one HomeController, and on a fresh start can jump straight to a requested page. Sections get the
 * root view in setupViews, start observing in onViewCreated, refresh on resume and after content
 * changes, and stop observing in onDestroyView. Auto-navigation maps a mime type or category
 * request code to a button container id. It then maps that id through controller.pageButtons to an
 * entry whose key and value are passed to navigate.
 */
package app.filemanager.ui.browse

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.actions.FileClickHandler
import app.fileinfo.PageType
import app.filemanager.util.postValueSafely
import app.home.section.CategoryHomeSection
import app.home.section.HomeSection
import app.home.section.OtherHomeSection
import app.home.section.RecentHomeSection
import app.home.section.StorageHomeSection
import app.operation.TaskResult
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.HomeController

class HomeFragment : HiltHomeFragment() {

    /**
     * Request codes from the "request_open_category_page" argument, mapped to button container
     * ids; the map is filled once in init.
     */
    private val categoryButtonIds by lazy {
        HashMap<Int, Int>()
    }

    /**
     * Looked up by exact string against mainController.mimeType, so any type not listed here (e.g.
     * "text/plain") gives null and no navigation.
     */
    private val mimeButtonIds by lazy {
        HashMap<String, Int>()
    }

    val controller: HomeController by viewModels()

    /**
     * List order sets the order in which every section gets its root view, observes, refreshes and
     * stops. requireActivity throws unless the fragment is attached when this is first read.
     */
    private val sections by lazy {
        val result = ArrayList<HomeSection>()

        result.add(
            RecentHomeSection(
                controller, requireActivity(), mainController.pickMode
            )
        )

        result.add(CategoryHomeSection(controller, requireActivity()))
        result.add(StorageHomeSection(controller, requireActivity()))
        result.add(OtherHomeSection(controller, requireActivity(), mainController.pickMode))

        result
    }

    override val menuResId: Int
        get() = R.menu.home_menu

    override val layoutResId: Int
        get() = R.layout.fragment_home

    private val fileActions by lazy {
        FileClickHandler(requireActivity(), null, mainController, controller)
    }

    init {
        mimeButtonIds["audio/*"] = R.id.audio_button_container
        mimeButtonIds["image/*"] = R.id.image_button_container
        mimeButtonIds["video/*"] = R.id.video_button_container

        // Category page request codes mapped to their buttons
        categoryButtonIds[101] = R.id.image_button_container
        categoryButtonIds[102] = R.id.video_button_container
        categoryButtonIds[103] = R.id.audio_button_container
        categoryButtonIds[104] = R.id.document_button_container
        categoryButtonIds[105] = R.id.apk_button_container
    }

    override fun setupViews(root: View) {
        controller.pageInfo = pageInfo
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        controller.itemClickHandler = fileActions
        mainController.currentPageType.postValueSafely(PageType.HOME)

        sections.forEach {
            it.rootView = root
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The `!!` requires recentItems to hold a value by the time the menu is prepared; an empty
        // list hides clear_recent.
        menu.setMenuItemVisible(
            R.id.clear_recent, controller.recentItems.value!!.isNotEmpty()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from stacking a second copy of the home menu items.
        menu.clear()
        inflater.inflate(R.menu.home_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        onContentUpdated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainController.menuManager?.homeController = controller

        // Runs only on a first creation, not a restore, and pendingRefresh is set before
        // navigating, so a second view creation on the same instance skips it.
        if ((savedInstanceState == null) && !pendingRefresh) {
            pendingRefresh = true
            if (mainController.pickMode) {
                mimeButtonIds[mainController.mimeType]?.let {
                    val value = controller.pageButtons[it]!!
                    controller.navigate(value.key, value.value)
                }
            } else {
                // For example code 103 gives audio_button_container; -1 means no category page was
                // requested.
                arguments?.getInt("request_open_category_page")?.let {
                    if (it == -1) return@let
                    val value = controller.pageButtons[categoryButtonIds[it]]!!
                    controller.navigate(value.key, value.value)
                }

                arguments?.getString("target_path")?.let {
                    // "page_type" must be present whenever "target_path" is, because the cast to
                    // PageType is not nullable.
                    val pageType = arguments?.getSerializable("page_type") as PageType;
                    controller.navigate(pageType, it);
                }
            }
        }

        // Paired with stopObserving in onDestroyView, so each view gets a fresh set of observers.
        sections.forEach {
            it.startObserving()
        }
    }

    override fun onContentUpdated() {
        sections.forEach {
            it.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sections.forEach {
            it.stopObserving()
        }
    }

    override fun onResult(taskResult: TaskResult) {
        // Failed tasks change nothing. Compress and extract also open their output page, which
        // needs targetPageType and targetPath to be set. Every successful task then refreshes all
        // sections.
        if (taskResult.succeeded) {
            skipNextContentChange.set(true)
            when (taskResult.actionId) {
                R.id.compress,
                R.id.extract -> {
                    fileActions.openPage(taskResult.targetPageType!!, taskResult.targetPath!!)
                }
            }
            onContentUpdated()
        }
    }
}
