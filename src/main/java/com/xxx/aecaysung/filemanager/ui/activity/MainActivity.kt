/*
 * Hosts the file manager's screens and decides what the first page shows. On a fresh launch it
 * checks storage access: all-files access on Android R and later, and runtime read/write
 * permissions on older versions. Once access is granted it opens the home page through
 * FragmentNavigator. If the app was opened from a notification, it reattaches the operation held
 * by PageStore to a new progress dialog and reopens any name-conflict prompt that is still
 * pending. Permission outcomes arrive in onRequestPermissionsResult (code 123) or onActivityResult
 * (code 300), and each one either opens the home page or finishes the task.
 */
package com.xxx.aecaysung.filemanager.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import app.actions.AnrWatcher
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.MainController
import app.fileinfo.PageRequest
import app.fileinfo.PageType
import app.filetype.AllFilesAccessCallback
import app.filetype.FragmentNavigator
import app.filetype.MenuManager
import app.filetype.OpenAppSettingsListener
import app.filetype.PermissionHelper
import app.filetype.SnackbarFinishCallback
import app.operation.notification.PageStore
import app.filemanager.ui.browse.BaseFragment
import app.filemanager.ui.browse.HomeFragment
import app.ui.dialog.DetailBottomSheetFragment
import app.ui.dialog.DialogHost
import app.ui.dialog.FileConflictDialogFragment
import app.ui.dialog.ProgressDialogFragment
import app.ui.dialog.RequestEnablePermissionDialog
import app.ui.operation.OperationMenuController
import app.ui.main.BottomViewObserver
import app.ui.main.InjectableActivity
import app.filemanager.util.RateHelper
import app.filemanager.util.logger

class MainActivity : InjectableActivity() {
    /**
     * Created lazily but started in every onCreate; onDestroy only raises its stopped flag rather
     * than releasing the instance.
     */
    private val backgroundWorker: Lazy<AnrWatcher> = lazy { AnrWatcher() }
    private val permissionHelper: Lazy<PermissionHelper> =
        lazy { PermissionHelper(this) }

    /**
     * The view model outlives configuration changes, so state such as menuManager, pickMode and
     * mimeType carries over when the activity is recreated.
     */
    private val controller: MainController by viewModels()
    /**
     * Built on first access and bound to this activity instance together with the shared
     * controller.
     */
    val operationMenu: OperationMenuController by lazy {
        OperationMenuController(this, controller)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.debug("onCreate savedInstanceState = $savedInstanceState")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registers this activity with the navigator singleton; onDestroy clears
        // FragmentNavigator.instance so a destroyed activity is not kept referenced there.
        FragmentNavigator.getOrCreate(this).setActivity(this)
        backgroundWorker.value.start()

        window.statusBarColor = resources.getColor(R.color.background_color)
        // uiMode is masked with UI_MODE_NIGHT_MASK, so only the night bits are compared. In night
        // mode the flags become 0 (light bar icons); otherwise the light-bar flags request dark
        // icons on the background colour.
        val isNightMode =
            (resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) == Configuration.UI_MODE_NIGHT_YES
        window.decorView.systemUiVisibility =
            if (isNightMode)
                0
            else
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.navigationBarColor = resources.getColor(R.color.background_color)

        // Because the controller survives recreation, the manager is created only once, but
        // setActivity below re-points it to the current activity every time.
        if (controller.menuManager == null) {
            controller.menuManager = MenuManager(controller)
        }
        controller.menuManager?.setActivity(this)
        // A null bundle means a fresh launch. On recreation the else branch runs instead and skips
        // both the permission check and openHomePage.
        if (savedInstanceState == null) {
            val permissionHelper = getPermissionHelper()
            val isGranted: Boolean
            // On R and later only all-files access counts; the dialog's callback is handed the
            // permission helper after the dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isGranted = Environment.isExternalStorageManager()
                if (!(isGranted)) {
                    val requestEnablePermissionDialog = RequestEnablePermissionDialog()
                    requestEnablePermissionDialog.show(
                        supportFragmentManager,
                        "RequestEnablePermissionDialog",
                        -1
                    )
                    requestEnablePermissionDialog.callback = AllFilesAccessCallback(permissionHelper)
                }
            } else {
                // Both read and write must already be held; otherwise both are requested together
                // under code 123, which onRequestPermissionsResult handles.
                isGranted =
                    permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!(isGranted)) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 123
                    )
                }
            }
            // When access is missing, the home page is opened later from one of the result
            // handlers instead of here.
            if (isGranted) {
                getPermissionHelper().requestNotificationPermission()
                val isFromNotification = intent.getBooleanExtra("from_notification", false)
                logger.debug("isFromNotification = $isFromNotification")

                var startPath: String? = null
                var defaultType: PageType? = null
                // startPath and defaultType stay null unless the launch comes from a notification
                // and PageStore has a current page.
                if (isFromNotification) {
                    val actionParams = PageStore.Holder.INSTANCE.currentPage()
                    if (actionParams != null) {
                        // Reassigned so later UI work for the operation, such as the conflict
                        // dialog below, uses this activity's fragment manager.
                        actionParams.activity = this
                        // The callback is read from the old dialog before primaryListener is
                        // replaced below, so the running operation keeps reporting to the same
                        // callback through the new ProgressDialogFragment.
                        val runningCallback = (actionParams.primaryListener as DetailBottomSheetFragment).callback
                        val progressDialogFragment =
                            ProgressDialogFragment().also {
                                it.show(
                                    supportFragmentManager,
                                    "ProgressDialogFragment",
                                    actionParams.actionId
                                )
                                actionParams.primaryListener = it
                                it.logger.debug("onPrepare callback = $runningCallback")
                                it.callback = runningCallback
                            }

                        // Copy, move, compress and extract reopen at their destination; every
                        // other action reopens where it started. For example, a copy from folder A
                        // to folder B opens at B.
                        when (actionParams.actionId) {
                            R.id.menu_copy, R.id.menu_move, R.id.compress, R.id.extract -> {
                                startPath = actionParams.targetPath
                                defaultType = actionParams.targetPageType
                            }

                            else -> {
                                startPath = actionParams.sourcePath
                                defaultType = actionParams.sourcePageType
                            }
                        }
                        // The running operation may be waiting for the user to resolve a name conflict
                        actionParams.apply {
                            // The dialog is skipped when the latch is null or already at zero,
                            // when no conflict name is set, or when the user already chose
                            // apply-to-all or cancelled.
                            val shouldStop =
                                applyToAll.get() || cancelled.get()
                            if ((latch?.count ?: 0L) <= 0L || conflictName == null || shouldStop) {
                                return@apply
                            }
                            val dialogFragment =
                                FileConflictDialogFragment()
                                    .also {
                                        it.show(
                                        (activity as AppCompatActivity).supportFragmentManager,
                                        "NameInUseDialogFragment",
                                        it.id
                                    )
                                    it.menuType = actionId
                                    it.fileName = conflictName!!
                                    // Stores the user's choice before counting down the latch, so
                                    // whatever is waiting on the latch sees the chosen action and
                                    // apply-all flag once it is released.
                                    it.callback = object :
                                        DialogHost.DialogCallback {
                                        override fun onConflictResolved(
                                            fragment: DialogHost,
                                            action: Int,
                                            applyAll: Boolean
                                        ) {
                                            super.onConflictResolved(fragment, action, applyAll)
                                            applyToAll.set(applyAll)
                                            conflictAction.set(action)
                                            latch?.countDown()
                                        }
                                    }
                                }
                        }
                    }
                }
                // Reached only when access is already granted; null arguments open the home page
                // without a target path or page type.
                openHomePage(startPath, defaultType)
            }
        } else {
            // After recreation, a running, non-cancelled operation is rebound to this activity and
            // to the restored fragment tagged "ProgressDialogFragment", the same tag used when
            // showing it above. If no such fragment is found, the old listener is kept.
            val actionParams = PageStore.Holder.INSTANCE.currentPage()
            if (actionParams != null) {
                val progressDialogFragment = actionParams.primaryListener!!
                if (!(progressDialogFragment.isCancelled)) {
                    actionParams.activity = this
                    val p = supportFragmentManager.findFragmentByTag("ProgressDialogFragment")
                    if (p != null)
                        actionParams.primaryListener = p as ProgressDialogFragment?
                }
            }
        }
        // Registered on every creation and removed in onDestroy, so each activity instance has its
        // own observer.
        controller.bottomViewType.observe(this, BottomViewObserver(this))
    }

    fun getPermissionHelper(): PermissionHelper {
        return permissionHelper.value
    }

    override fun onDestroy() {
        logger.debug("onDestroy")
        super.onDestroy()
        controller.bottomViewType.removeObservers(this)

        FragmentNavigator.instance = null
        backgroundWorker.value.stopped.set(true)
    }

    fun openHomePage(startPath: String?, defaultType: PageType?) {
        // pickMode is true only for ACTION_GET_CONTENT launches, and only then is the MIME type
        // taken from the intent.
        val isGetContentIntent = intent.action == Intent.ACTION_GET_CONTENT
        // pickMode is true only for ACTION_GET_CONTENT launches, and only then is the MIME
        // type taken from the intent.
        controller.pickMode = isGetContentIntent
        if (isGetContentIntent) {
            // A null intent type leaves the controller's previous mimeType in place.
            controller.mimeType = intent.type ?: controller.mimeType
        }
        // Always requests the HOME page. Where to go next is passed in the bundle: the category
        // extra (default -1), the target path and the page type, any of which may be empty or
        // null.
        val request = PageRequest(
            PageType.HOME,
            "/Home"
        )
        val navigator = FragmentNavigator.getOrCreate(this)
        navigator.show(request, Bundle().apply {
            putInt(
                "request_open_category_page",
                intent.getIntExtra("request_open_category_page", -1)
            )
            putString("target_path", startPath)
            putSerializable("page_type", defaultType)
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionHelper = getPermissionHelper()
        when (requestCode) {
            // Matches the code used in onCreate's requestPermissions call.
            123 -> {
                // A permission counts as permanently denied when it is still not held and the
                // system no longer offers a rationale, as happens after the user chooses not to be
                // asked again.
                var permanentlyDenied = false
                for (permission in permissions) {
                    if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                        || permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                        if (!permissionHelper.hasPermission(permission)
                            && !((permissionHelper.activity).shouldShowRequestPermissionRationale(
                                permission
                            ))) {
                            permanentlyDenied = true
                        }
                    }
                }

                // Permanent denial offers a settings shortcut instead of closing the app.
                if (permanentlyDenied) {
                    Snackbar.make(permissionHelper.activity.window.decorView.rootView,
                    R.string.to_use_this_app_you_need_to_allow_permission_on_settings, Snackbar.LENGTH_SHORT
                    ).setAction(
                    R.string.settings,
                    OpenAppSettingsListener(permissionHelper)
                ).addCallback(SnackbarFinishCallback(permissionHelper)).show()
                } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionHelper.requestNotificationPermission()
                    (permissionHelper.activity as MainActivity).openHomePage(null, null)
                } else {
                    // Any other denial shows a message and removes the whole task.
                    Toast.makeText(
                        permissionHelper.activity,
                        R.string.you_need_to_allow_permission_to_use,
                        Toast.LENGTH_SHORT
                    ).show()
                    permissionHelper.activity.finishAndRemoveTask()
                }
            }
        }
    }

    override fun onBackPressed() {
        try {
            val fragments = this.supportFragmentManager.fragments
            // Only the last fragment in the manager's list decides how back is handled.
            val fragment = if (fragments.isEmpty()) null else fragments[fragments.size - 1]
            if (fragment == null || fragment !is BaseFragment) {
                finish()
                return
            }
            // When the fragment has a custom toolbar, nothing happens here and the back press is
            // consumed.
            if (!fragment.hasCustomToolbar()) {
                // On the home page the rate dialog can replace the default back behaviour, and its
                // callback finishes the activity. On other pages, navigation goes back first and
                // the rate prompt may follow.
                if (fragment is HomeFragment) {
                    if (RateHelper.shouldPromptRate(this)) {
                        RateHelper.showRateDialog(
                            this.supportFragmentManager,
                            true,
                            false
                        ) {
                            this.finish()
                        }
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()

                    if (RateHelper.shouldPromptRate(this)) {
                        RateHelper.showRateDialog(
                            this.supportFragmentManager,
                            false,
                            true
                        ) {}
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("onBackPressed exception e = ${Log.getStackTraceString(e)}")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val permissionHelper = getPermissionHelper()
        when (requestCode) {
            // Re-checks all-files access after returning. If granted, it follows the same path as
            // a runtime grant; otherwise the task is removed.
            300 -> {
                if (Environment.isExternalStorageManager()) {
                    permissionHelper.requestNotificationPermission()
                    (permissionHelper.activity as MainActivity).openHomePage(null, null)
                } else {
                    (permissionHelper.activity).finishAndRemoveTask()
                }
            }
        }

        // Code 999 finishes the activity whatever the result code.
        if (requestCode == 999) {
            finish()
        }
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
