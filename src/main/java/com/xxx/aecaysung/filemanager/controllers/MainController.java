/*
 * Holds state for the main screen: the bottom view type, pick mode, menu manager, MIME filter and
 * current page type. Both clearing methods empty the shared ClipboardState singleton, creating it
 * first if none exists yet.
 */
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
     * -1 is both the initial value and the value resetState posts back.
     */
    public final MutableLiveData<Integer> bottomViewType = new MutableLiveData<>(-1);
    public boolean pickMode;
    public MenuManager menuManager;

    public String mimeType = "*/*";

    public MainController(RecentFilesRepository repository) {
        this.mRepository = repository;
    }

    public final MutableLiveData<PageType> currentPageType = new MutableLiveData<>(PageType.HOME);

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
     * Unlike onCleared, this also posts the bottom view type back to -1, so observers see the
     * reset.
     */
    public final void resetState() {
        AppExtensionsKt.postValueSafely(bottomViewType, -1);
        if (ClipboardState.instance == null) {
            ClipboardState.instance = new ClipboardState();
        }
        ClipboardState mClipboardState = ClipboardState.instance;
        mClipboardState.clear();
    }
}
