package com.xxx.aecaysung.filemanager.controllers;

import androidx.lifecycle.MutableLiveData;

import app.filemanager.controllers.BaseViewModel;
import app.fileinfo.PageType;
import app.filetype.ClipboardState;
import app.filetype.MenuManager;
import app.files.sort.RecentFilesRepository;
import app.filemanager.util.AppExtensionsKt;

public final class MainController extends BaseViewModel {
    public final RecentFilesRepository mRepository;
    /**
     * The same repository, under the name the prepare steps read it by.
     */
    public final RecentFilesRepository dataRepository;
    /**
     * -1 is both the starting value and the value resetState posts back.
     */
    public final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>(-1);
    public boolean hasPermission;
    public MenuManager viewMode;

    public String mimeType = "*/*";

    public MainController(RecentFilesRepository repository) {
        this.mRepository = repository;
        this.dataRepository = repository;
    }

    public final MutableLiveData<PageType> pageType = new MutableLiveData<>(PageType.HOME);

    /**
     * The same LiveData as pageType, under the name the bottom bar and the pages read it by.
     */
    public final MutableLiveData<PageType> currentPageType = pageType;

    /**
     * The same LiveData again, under the name the menu manager reads it by.
     */
    public final MutableLiveData<PageType> mCurrentPageType = pageType;

    public final boolean getPickMode() {
        return hasPermission;
    }

    public final MenuManager getMenuManager() {
        return viewMode;
    }

    @Override
    public void onCleared() {
        // Lazily create the shared clipboard state before clearing it
        if (ClipboardState.instance == null) {
            ClipboardState.instance = new ClipboardState();
        }
        ClipboardState mClipboardState = ClipboardState.instance;
        mClipboardState.clear();
    }

    /**
     * resetState under the name the list pages call it by after an operation.
     */
    public final void refresh() {
        resetState();
    }

    /**
     * Clears the clipboard as onCleared does, first creating the shared instance if it does not
     * exist yet.
     */
    public final void resetState() {
        AppExtensionsKt.postValueSafely(selectedPosition, -1);
        if (ClipboardState.instance == null) {
            ClipboardState.instance = new ClipboardState();
        }
        ClipboardState mClipboardState = ClipboardState.instance;
        mClipboardState.clear();
    }
}
