package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import b.l.b.p;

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

import g.p.b.i_2;

/**
 * Routes list clicks, long-press toggles and breadcrumb path changes for one file page, and logs
 * an analytics event for each kind of open.
 */
public final class FileClickHandler implements FileOperationListener {
    public final p activity;
    public final AbsListController pageViewModel;
    public final MainController mainController;
    public final HomeController homeController;

    /**
     * Each set bit in defaultsMask nulls a controller: 2 the list, 4 the main, 8 the home. For
     * example, mask 6 keeps only the home controller.
     */
    public FileClickHandler(p activity, AbsListController absListController, MainController mainController, HomeController homeController, int defaultsMask) {
        AbsListController listController = (defaultsMask & 2) != 0 ? null : absListController;
        MainController mainCtrl = (defaultsMask & 4) != 0 ? null : mainController;
        HomeController homeCtrl = (defaultsMask & 8) != 0 ? null : homeController;
        i_2.d(activity, "mActivity");
        this.activity = activity;
        pageViewModel = listController;
        this.mainController = mainCtrl;
        this.homeController = homeCtrl;
    }

    @Override
    public void onFileSelected(AbsFileInfo baseFileInfo) {
        i_2.d(baseFileInfo, "fileInfo");
        AbsListController listController = this.pageViewModel;
        i_2.b(listController);
        // Inside a media folder every click goes straight to openFolder, whatever the item type or
        // choice mode.
        if (!StoragePaths.isMediaFolder(listController.getPath())) {
            if (!this.pageViewModel.isChoiceMode()) {
                // Trash entries cannot be opened in place; the user is told to restore them first.
                if (this.pageViewModel.getPageType().isTrash()) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.restore_it_to_open), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!baseFileInfo.isDirectory) {
                    AbsListController listController2 = pageViewModel;
                    i_2.b(listController2);
                    listController2.repository.addRecent(baseFileInfo, false);
                    // The recent list is reloaded with the current hidden-file setting so it
                    // reflects the entry just recorded.
                    if (pageViewModel.getPageType().isRecent()) {
                        AbsListController controller = pageViewModel;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hidden", FilePreferences.isHiddenEnabled(activity));
                        controller.loadListFile(bundle);
                    }
                    // Archives go to the extract menu action instead of an external viewer.
                    // Without a main controller or menu manager nothing opens, but the event is
                    // still logged.
                    if (FileTypes.Companion.isCompressed(baseFileInfo.iconId)) {
                        MainController mainController = this.mainController;
                        if (mainController != null) {
                            MenuManager menuManager = mainController.viewMode;
                            if (menuManager != null) {
                                menuManager.onMenuSelected(R.id.extract, CoroutineUtils.toSelection(baseFileInfo));
                            }
                        }
                        p context = this.activity;
                        i_2.d(context, "context");
                        i_2.d("fm_click_file_compress", "eventName");
                        FirebaseAnalytics.getInstance(context).b_4.b(null, "fm_click_file_compress", new Bundle(), false, true, null);
                        return;
                    }
                    String path = baseFileInfo.path;
                    String mimeType = baseFileInfo.mimeType;
                    i_2.b(mimeType);
                    openWithExternalApp(path, mimeType);
                    p context2 = this.activity;
                    i_2.d(context2, "context");
                    i_2.d("fm_click_file", "eventName");
                    FirebaseAnalytics.getInstance(context2).b_4.b(null, "fm_click_file", new Bundle(), false, true, null);
                    return;
                }
            } else {
                MainController mainController2 = this.mainController;
                i_2.b(mainController2);
                // In choice mode, files always toggle their check. A directory opens only when the
                // main controller has permission, after selectFiles(false, true) runs.
                if (!mainController2.hasPermission || !baseFileInfo.isDirectory) {
                    this.pageViewModel.toggleChecked(baseFileInfo);
                    return;
                }
                this.pageViewModel.selectFiles(false, true);
            }
        }
        openFolder(baseFileInfo);
    }

    @Override
    public void onFileToggled(AbsFileInfo baseFileInfo, boolean consumed) {
        i_2.d(baseFileInfo, "fileInfo");
        // A consumed event is ignored entirely.
        if (!consumed) {
            AbsListController absListController = this.pageViewModel;
            i_2.b(absListController);
            // Entering choice mode clears the shared ClipboardState, creating it on first use,
            // before the first item is checked.
            if (!absListController.isChoiceMode()) {
                this.pageViewModel.enableChoiceMode();
                if (ClipboardState.instance == null) {
                    ClipboardState.instance = new ClipboardState();
                }
                ClipboardState clipboardState = ClipboardState.instance;
                i_2.b(clipboardState);
                clipboardState.clear();
            }
            this.pageViewModel.toggleChecked(baseFileInfo);
        }
    }

    /**
     * Opens the item the same way a normal click does (extract for archives, external app
     * otherwise), then records it as recent through the home controller, which must be set.
     */
    @Override
    public void onFileDeleted(AbsFileInfo baseFileInfo) {
        i_2.d(baseFileInfo, "recentInfo");
        if (FileTypes.Companion.isCompressed(baseFileInfo.iconId)) {
            MainController mainController = this.mainController;
            if (mainController != null) {
                MenuManager menuManager = mainController.viewMode;
                if (menuManager != null) {
                    menuManager.onMenuSelected(R.id.extract, CoroutineUtils.toSelection(baseFileInfo));
                }
            }
        } else {
            String path = baseFileInfo.path;
            String mimeType = baseFileInfo.mimeType;
            i_2.b(mimeType);
            openWithExternalApp(path, mimeType);
        }
        HomeController homeController = this.homeController;
        i_2.b(homeController);
        homeController.repository.addRecent(baseFileInfo, false);
    }

    public final void openFolder(AbsFileInfo fileInfo) {
        AbsListController listController = this.pageViewModel;
        i_2.b(listController);
        // On a search page the target page type comes from the path: internal storage is tried
        // first, then the SD card. A path matching neither opens nothing, though the folder event
        // is still logged.
        if (listController.getPageType().isSearch()) {
            String path = fileInfo.path;
            StoragePaths storagePaths = StoragePaths.instance;
            String str = StoragePaths.internalStoragePath;
            i_2.c(str, "StoragePathUtils.DEFAULT_INTERNAL_PATH");
            if (g.v.c_2.a(path, str, false, 2)) {
                c.c.a.d.a.d0(this, PageType.INTERNAL, fileInfo.path, false, null, 12, null);
            } else if (g.v.c_2.a(fileInfo.path, StoragePaths.sdCardPath, false, 2)) {
                c.c.a.d.a.d0(this, PageType.SD_CARD, fileInfo.path, false, null, 12, null);
            }
        } else {
            c.c.a.d.a.d0(this, this.pageViewModel.getPageType(), fileInfo.path, false, null, 12, null);
        }
        p context = this.activity;
        i_2.d(context, "context");
        i_2.d("fm_click_folder", "eventName");
        FirebaseAnalytics.getInstance(context).b_4.b(null, "fm_click_folder", new Bundle(), false, true, null);
    }

    @Override
    public void onPathChanged(String path) {
        AppExtensionsKt.getLogger(this).log(i_2.f("handleIndicatorClickItem: ", path));
        AbsListController listController = pageViewModel;
        i_2.b(listController);
        // Choice mode is left even when the path is unchanged. The main controller is reset and
        // the page navigates only for a different path.
        boolean isNewPath = !i_2.a(path, listController.getPath());
        if (this.pageViewModel.isChoiceMode()) {
            this.pageViewModel.clearChecked();
            if (isNewPath) {
                MainController mainController = this.mainController;
                i_2.b(mainController);
                mainController.resetState();
            }
        }
        if (isNewPath) {
            PageType pageType = this.pageViewModel.getPageType();
            i_2.b(path);
            c.c.a.d.a.d0(this, pageType, path, false, null, 12, null);
        }
    }

    @Override
    public void onFileOperation(PageType pageType, String path, boolean addToBackStack, AbsFileInfo fileInfo) {
        i_2.d(pageType, "pageType");
        i_2.d(path, "path");
        PageRequest pageRequest = new PageRequest(pageType, path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_info", pageRequest);
        FragmentNavigator.Companion companion = FragmentNavigator.Companion;
        p activity = this.activity;

        // The activity must be a b.b.c.g_2, or this cast throws ClassCastException.
        companion.getOrCreate((b.b.c.g_2) activity).show(pageRequest, bundle, addToBackStack, fileInfo);
    }

    public final void openWithExternalApp(String path, String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so it must come before addFlags or the read grant would
            // be lost. NEW_TASK is required because the activity is started from the application
            // context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context applicationContext = this.activity.getApplicationContext();
            i_2.c(applicationContext, "mActivity.applicationContext");
            intent.setDataAndType(FileUris.getUriForPath(applicationContext, path), mimeType);
            // Lets the receiving app read the content URI built for this path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Both a missing handler and ActivityNotFoundException end in the same toast, with no
            // exception thrown.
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
