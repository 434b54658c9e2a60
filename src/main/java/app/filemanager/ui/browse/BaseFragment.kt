/*
 * Base for browsing pages: it inflates the subclass layout, installs the toolbar and binds a
 * MainController that is shared through the hosting activity's ViewModelStore. onViewCreated
 * registers for operation results, a watcher on the page path and storage mount events. All of
 * these feed into onContentUpdated, which subclasses override to reload, and onDestroyView undoes
 * each registration. pageInfo is set in onCreateView, and everything after that step reads it.
 */
package app.filemanager.ui.browse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.filemanager.util.getLogger
import app.filemanager.util.postValueSafely
import app.observer.ChangeWatcher
import app.observer.ContentWatcher
import app.observer.FileWatcher
import app.filetype.StorageVolumes.MountInfo
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.MainController
import app.fileinfo.PageRequest
import com.xxx.aecaysung.filemanager.manager.StorageMountReceiver
import app.operation.TaskResult
import app.operation.OperationRouter
import app.filemanager.controllers.isChoiceMode
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFragment : Fragment(), OperationRouter.ResultListener,
    ChangeWatcher.UpdateListener,
    StorageMountReceiver.MountListener {
    /**
     * Store and factory both come from the activity, so every fragment using these providers
     * shares one MainController instance rather than getting one per page.
     */
    private val viewModel: MainController by createViewModelLazy(
        MainController::class,
        storeProducer = OwnerStoreProvider(this),
        factoryProducer = OwnerFactoryProvider(this)
    )
    val mainController get() = viewModel
    lateinit var pageInfo: PageRequest
    lateinit var mContentObserver: ChangeWatcher
    var pendingRefresh = false

    // Set after an operation result so the following content change doesn't refresh a second time
    protected val skipNextContentChange = AtomicBoolean(false)
    /**
     * Intents without an "operation_data" bundle are ignored; otherwise the bundle's
     * "operation_result" entry is cast to TaskResult and handled through onResult, the same path
     * as the listener callback.
     */
    private val operationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                getLogger().log("onReceive ACTION_OPERATION_FINISHED action intent = $intent")
                val data = it.getBundleExtra("operation_data")
                if (data != null) {
                    val serializable =
                        data.getSerializable("operation_result") as TaskResult
                    onResult(serializable)
                }
            }
        }
    }

    abstract val menuResId: Int

    abstract val layoutResId: Int

    abstract fun setupViews(rootView: View)
    open fun onContentUpdated() {}
    open fun hasCustomToolbar(): Boolean = false
    open val titleResId: Int =
        R.string.app_name

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        val menuResId = if (mainController.pickMode) {
            if (mainController.mimeType != "*/*" || pageInfo.pageType.isSearch()) return
            R.menu.picker_menu
        } else {
            getMenuResId()
        }
        inflater.inflate(menuResId, menu)
    }

    override fun onResult(result: TaskResult) {
        // Set before the refresh so that onContentChanged consumes the change this same operation
        // triggers, instead of reloading twice.
        skipNextContentChange.set(true)
        onContentUpdated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments must carry a "page_info" PageRequest.
        pageInfo = arguments?.getSerializable("page_info") as PageRequest
        val rootView = inflater.inflate(getLayoutResId(), container, false)
        setHasOptionsMenu(true)
        // Swallow clicks on the root view
        rootView.setOnClickListener { }
        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
        val activity = requireActivity() as AppCompatActivity
        // The layout's toolbar becomes the action bar with its built-in title hidden, so the
        // toolbar_title view shows the page title instead.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        rootView.findViewById<TextView>(R.id.toolbar_title).text = getString(getTitleResId())
        val isHome = pageInfo.pageType.isHome()
        // Home pages hide the back arrow and wire no listener; every other page shows it and wires
        // it through the overridable setupBackArrow.
        rootView.findViewById<Toolbar>(R.id.toolbar).findViewById<ImageView>(R.id.back_arrow)
            .setVisibility(if (isHome) View.GONE else View.VISIBLE)
        if (!isHome) {
            setupBackArrow(rootView)
        }
        setupViews(rootView)
        return rootView
    }

    // Sets up the back arrow in the toolbar for all subclasses
    open fun setupBackArrow(rootView: View) {
        val backArrow =
            rootView.findViewById<Toolbar>(R.id.toolbar).findViewById<ImageView>(R.id.back_arrow)
        backArrow.setOnClickListener(BackButtonListener(this))
    }

    // Helper method to simplify setting menu item visibility
    fun setMenuItemVisible(menu: Menu, itemId: Int, visible: Boolean) {
        // Ids absent from the menu are ignored, so no error is raised.
        menu.findItem(itemId)?.isVisible = visible
    }

    /**
     * The same, called on the menu itself as the home page does.
     */
    @JvmName("setMenuItemVisibleOn")
    fun Menu.setMenuItemVisible(itemId: Int, visible: Boolean) = setMenuItemVisible(this, itemId, visible)

    override fun onDestroyView() {
        super.onDestroyView()
        // SettingsFragment registers nothing in onViewCreated, so there is nothing to tear down
        // here.
        if (this is SettingsFragment) {
        } else {
            mainController.menuManager?.operationHelper?.removeOperationListener(this)
            clearBroadcastReceiver()
            // Mirrors the startWatching call in onViewCreated, which is where this lateinit field
            // is assigned.
            mContentObserver.stopWatching(pageInfo.path, pageInfo.pageType)
            StorageMountReceiver.removeMountListener(this)
        }
    }

    override fun onPreferenceChanged(key: String?) {
    }

    override fun onMountInfoChanged(mountInfo: MountInfo) {
        // Refreshes only while the fragment is attached to an activity.
        if (isAdded)
            onContentUpdated()
    }

    override fun onContentChanged() {
        // Example: after onResult the flag is true, so the first change neither clears the
        // selection nor reloads. The flag is then reset unconditionally, so the next change
        // refreshes normally.
        if (!skipNextContentChange.get()) {
            if (this is AbsListFragment<*>) {
                // A list page in choice mode drops its checked items so that the selection doesn't
                // carry over into the reloaded list.
                if (listController.isChoiceMode) {
                    listController.clearChecked()
                }
            }
            onContentUpdated()
        }
        skipNextContentChange.set(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mainController.menuManager?.onMenuSelected(item.itemId, null)
        // Always reports the item as handled, even when menuManager is null.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs for SettingsFragment too, although that page skips all the registrations below.
        mainController.currentPageType.postValueSafely(pageInfo.pageType)
        if (this is SettingsFragment) {
        } else {
            mainController.menuManager?.operationHelper?.addOperationListener(this)
            registerBroadcastReceiver()
            val pageType = pageInfo.pageType
            // On API 29 (Q) and later, plain folder pages use ContentWatcher. Category, search,
            // home and recent pages, and every page on older versions, use FileWatcher.
            mContentObserver =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !pageType.isCategory()
                    && !pageType.isSearch() && !pageType.isHome() && !pageType.isRecent()
                ) ContentWatcher(
                    requireContext(),
                    this
                ) else FileWatcher(requireContext(), this)
            mContentObserver.startWatching(pageInfo.path, pageInfo.pageType)
            StorageMountReceiver.addMountListener(this)
        }
    }

    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.xxx.aecaysung.filemanager.OPERATION_FINISHED")
        // Registered with the application context's LocalBroadcastManager; clearBroadcastReceiver
        // unregisters from that same instance.
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .registerReceiver(operationReceiver, intentFilter)
    }

    private fun clearBroadcastReceiver() {
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .unregisterReceiver(operationReceiver)
    }
}

/**
 * Call forms of the resource ids that the pages declare as properties.
 */
fun BaseFragment.getMenuResId(): Int = menuResId

/**
 * onCreateView uses this to inflate the page's root view.
 */
fun BaseFragment.getLayoutResId(): Int = layoutResId

/**
 * Pages that don't override titleResId show app_name in the toolbar.
 */
fun BaseFragment.getTitleResId(): Int = titleResId
