package app.filemanager.controllers;

import b.o.z;

import app.actions.FileOperationListener;
import app.fileinfo.PageRequest;

import g.p.b.i_2;

/**
 * Holds the click listener and page request that a page's view model works with.
 */
public abstract class BaseViewModel extends z {
    public FileOperationListener fileOperationListener;
    public PageRequest pageInfo;

    public final void setItemClickHandler(FileOperationListener fileOperationListener) {
        i_2.d(fileOperationListener, "itemClickHandler");
        this.fileOperationListener = fileOperationListener;
    }

    public void setPageInfo(PageRequest info) {
        i_2.d(info, "pageInfo");
        this.pageInfo = info;
    }

    /**
     * Reading this before setPageInfo has been called ends in an exception, not a null result.
     */
    public final PageRequest getPageInfo() {
        PageRequest pageInfo$file_manager_release = this.pageInfo;
        if (pageInfo$file_manager_release != null) {
            return pageInfo$file_manager_release;
        }
        i_2.g("mPageInfo");
        throw null;
    }
}
