/*
 * Turns clicks and long presses on file-list items into actions: opening folders as new pages,
 * opening files in another app, starting archive extraction, toggling selection in choice mode,
 * and recording recent files. The list, main and home controllers it holds may each be null, so
 * each path checks the one it needs and throws at once when it is missing. Every page change ends
 * in openPage, which wraps the page type and path in a PageRequest and hands it to the activity's
 * FragmentNavigator. Firebase Analytics events are logged for file, archive and folder clicks.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.filemanager.controllers.AbsListController;
import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.FileTypes;
import app.fileinfo.PageRequest;
import app.fileinfo.PageType;
import app.filetype.ClipboardState;
import app.filetype.FileUris;
import app.filetype.FragmentNavigator;
import app.filetype.MenuManager;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.FilePreferences;
import app.filemanager.util.StoragePaths;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;
import com.xxx.aecaysung.filemanager.controllers.MainController;

import kotlin.jvm.internal.Intrinsics;

public final class FileClickHandler implements FileOperationListener {
    public final FragmentActivity activity;
    /**
     * Null when bit 2 of the constructor mask is set; onFileSelected, onFileToggled, openFolder
     * and onPathChanged all require it.
     */
    public final AbsListController listController;
    /**
     * May be null: onFileSelected needs it only in choice mode, onPathChanged only when clearing a
     * selection on a new path, and archive clicks simply skip extraction without it.
     */
    public final MainController mainController;
    /**
     * Required only by onRecentItemClicked.
     */
    public final HomeController homeController;

    /**
     * Each set mask bit replaces one argument with null: 2 the list controller, 4 the main
     * controller, 8 the home controller; other bits are ignored. For example, a mask of 10 keeps
     * only the activity and the main controller.
     */
    public FileClickHandler(FragmentActivity activity, AbsListController absListController, MainController mainController, HomeController homeController, int defaultsMask) {
        AbsListController listController = (defaultsMask & 2) != 0 ? null : absListController;
        MainController mainCtrl = (defaultsMask & 4) != 0 ? null : mainController;
        HomeController homeCtrl = (defaultsMask & 8) != 0 ? null : homeController;
        // The activity is the one argument that must never be null.
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        this.activity = activity;
        this.listController = listController;
        this.mainController = mainCtrl;
        this.homeController = homeCtrl;
    }

    /**
     * The pages' forms: a controller not passed is null.
     */
    public FileClickHandler(FragmentActivity activity, AbsListController absListController, MainController mainController, HomeController homeController) {
        this(activity, absListController, mainController, homeController, 0);
    }

    public FileClickHandler(FragmentActivity activity, AbsListController absListController, MainController mainController) {
        // Mask 8 forces the home controller to null, so a handler built this way throws in
        // onRecentItemClicked.
        this(activity, absListController, mainController, null, 8);
    }

    @Override
    public void onFileSelected(AbsFileInfo baseFileInfo) {
        Intrinsics.checkNotNullParameter(baseFileInfo, "fileInfo");
        AbsListController listController = this.listController;
        Intrinsics.checkNotNull(listController);
        // On a media-folder path every click, file or directory, goes straight to openFolder at
        // the end, skipping the trash, recent and choice-mode handling.
        if (!StoragePaths.isMediaFolder(listController.getPath())) {
            if (!this.listController.isChoiceMode()) {
                // Trash items cannot be opened in place; a toast asks the user to restore them
                // first.
                if (this.listController.getPageType().isTrash()) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.restore_it_to_open), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!baseFileInfo.isDirectory) {
                    AbsListController listController2 = this.listController;
                    Intrinsics.checkNotNull(listController2);
                    // The file is recorded as recent before anything opens; on the recent page the
                    // list is then reloaded with the current hidden-files setting.
                    listController2.getMRepository().addToRecent(baseFileInfo, false);
                    if (this.listController.getPageType().isRecent()) {
                        AbsListController controller = this.listController;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hidden", FilePreferences.isHiddenEnabled(activity));
                        controller.loadListFile(bundle);
                    }
                    // Archives are not opened externally: they trigger the extract menu action
                    // with a one-item selection and log their own event. Extraction is silently
                    // skipped when there is no main controller or menu manager.
                    if (FileTypes.Companion.isCompressed(baseFileInfo.typeCode)) {
                        MainController mainController = this.mainController;
                        if (mainController != null) {
                            MenuManager menuManager = mainController.menuManager;
                            if (menuManager != null) {
                                menuManager.onMenuSelected(R.id.extract, CoroutineUtils.toSelection(baseFileInfo));
                            }
                        }
                        FragmentActivity context = this.activity;
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter("fm_click_file_compress", "eventName");
                        FirebaseAnalytics.getInstance(context).logEvent("fm_click_file_compress", new Bundle());
                        return;
                    }
                    // Other files open in an external viewer; a null MIME type fails the check
                    // before any intent is built.
                    String path = baseFileInfo.path;
                    String mimeType = baseFileInfo.mimeType;
                    Intrinsics.checkNotNull(mimeType);
                    openWithExternalApp(path, mimeType);
                    FragmentActivity context2 = this.activity;
                    Intrinsics.checkNotNullParameter(context2, "context");
                    Intrinsics.checkNotNullParameter("fm_click_file", "eventName");
                    FirebaseAnalytics.getInstance(context2).logEvent("fm_click_file", new Bundle());
                    return;
                }
            } else {
                // In choice mode the main controller is required. A click toggles the item unless
                // pick mode is on and the item is a directory; in that case selectFiles(false,
                // true) runs and the folder then opens below.
                MainController mainController2 = this.mainController;
                Intrinsics.checkNotNull(mainController2);
                if (!mainController2.pickMode || !baseFileInfo.isDirectory) {
                    this.listController.toggleChecked(baseFileInfo);
                    return;
                }
                this.listController.selectFiles(false, true);
            }
        }
        // Reached for directories outside choice mode, for directories in pick mode, and for
        // anything on a media-folder path.
        openFolder(baseFileInfo);
    }

    @Override
    public void onFileToggled(AbsFileInfo baseFileInfo, boolean consumed) {
        Intrinsics.checkNotNullParameter(baseFileInfo, "fileInfo");
        // A consumed long press does nothing.
        if (!consumed) {
            AbsListController absListController = this.listController;
            Intrinsics.checkNotNull(absListController);
            if (!absListController.isChoiceMode()) {
                // Entering choice mode also creates the shared ClipboardState on first use and
                // empties it, so a new selection starts with no leftover clipboard contents.
                this.listController.enableChoiceMode();
                if (ClipboardState.instance == null) {
                    ClipboardState.instance = new ClipboardState();
                }
                ClipboardState clipboardState = ClipboardState.instance;
                Intrinsics.checkNotNull(clipboardState);
                clipboardState.clear();
            }
            // The pressed item is toggled whether or not choice mode was just entered.
            this.listController.toggleChecked(baseFileInfo);
        }
    }

    @Override
    public void onRecentItemClicked(AbsFileInfo baseFileInfo) {
        Intrinsics.checkNotNullParameter(baseFileInfo, "recentInfo");
        // Recent items follow the same archive-or-external-app split as onFileSelected, but with
        // no trash or choice-mode checks and no analytics.
        if (FileTypes.Companion.isCompressed(baseFileInfo.typeCode)) {
            MainController mainController = this.mainController;
            if (mainController != null) {
                MenuManager menuManager = mainController.menuManager;
                if (menuManager != null) {
                    menuManager.onMenuSelected(R.id.extract, CoroutineUtils.toSelection(baseFileInfo));
                }
            }
        } else {
            String path = baseFileInfo.path;
            String mimeType = baseFileInfo.mimeType;
            Intrinsics.checkNotNull(mimeType);
            openWithExternalApp(path, mimeType);
        }
        // The item is re-added to recent after opening. This needs the home controller, which the
        // three-argument constructor leaves null, so the check throws for handlers built that way.
        HomeController homeController = this.homeController;
        Intrinsics.checkNotNull(homeController);
        homeController.getRepository().addToRecent(baseFileInfo, false);
    }

    public final void openFolder(AbsFileInfo fileInfo) {
        AbsListController listController = this.listController;
        Intrinsics.checkNotNull(listController);
        // Search results can come from any storage, so the page type is chosen by path, internal
        // storage first and then the SD card. A path under neither opens nothing, yet the folder
        // event below is still logged.
        if (listController.getPageType().isSearch()) {
            String path = fileInfo.path;
            String internalPath = StoragePaths.internalStoragePath;
            Intrinsics.checkNotNullExpressionValue(internalPath, "StoragePathUtils.DEFAULT_INTERNAL_PATH");
            if (path.contains(internalPath)) {
                openPage(PageType.INTERNAL, fileInfo.path);
            } else if (fileInfo.path.contains(StoragePaths.sdCardPath)) {
                openPage(PageType.SD_CARD, fileInfo.path);
            }
        } else {
            openPage(this.listController.getPageType(), fileInfo.path);
        }
        FragmentActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter("fm_click_folder", "eventName");
        FirebaseAnalytics.getInstance(context).logEvent("fm_click_folder", new Bundle());
    }

    @Override
    public void onPathChanged(String path) {
        AppExtensionsKt.getLogger(this).log(Intrinsics.stringPlus("handleIndicatorClickItem: ", path));
        AbsListController listController = this.listController;
        Intrinsics.checkNotNull(listController);
        // A click on the current path only clears any selection. A different path also resets the
        // main controller's state when a selection existed, then opens a page of the same type.
        boolean isNewPath = !Intrinsics.areEqual(path, listController.getPath());
        if (this.listController.isChoiceMode()) {
            this.listController.clearChecked();
            if (isNewPath) {
                MainController mainController = this.mainController;
                Intrinsics.checkNotNull(mainController);
                mainController.resetState();
            }
        }
        if (isNewPath) {
            PageType pageType = this.listController.getPageType();
            // A null path that differs from the current one fails this check.
            Intrinsics.checkNotNull(path);
            openPage(pageType, path);
        }
    }

    @Override
    public void openPage(PageType pageType, String path, boolean openChoiceMode, AbsFileInfo fileInfo) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        Intrinsics.checkNotNullParameter(path, "path");
        // The request travels twice: as the page_info entry in the arguments bundle and as the
        // first argument to show.
        PageRequest pageRequest = new PageRequest(pageType, path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_info", pageRequest);
        FragmentNavigator.Companion companion = FragmentNavigator.Companion;
        FragmentActivity activity = this.activity;

        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        companion.getOrCreate((AppCompatActivity) activity).show(pageRequest, bundle, openChoiceMode, fileInfo);
    }

    public final void openWithExternalApp(String path, String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The activity is started from the application context below, and Android requires a
            // new-task flag when starting an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "mActivity.applicationContext");
            // FileUris turns the path into a Uri, and the read grant lets the receiving app open
            // it.
            intent.setDataAndType(FileUris.getUriForPath(applicationContext, path), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With no matching activity a toast is shown instead of launching; the catch shows the
            // same toast if resolution succeeds but starting still fails.
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.getApplicationContext().startActivity(intent);
            } else {
                Toast.makeText(this.activity, "No app can run this files!", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "No app can run this files!", Toast.LENGTH_SHORT).show();
        }
    }
}
