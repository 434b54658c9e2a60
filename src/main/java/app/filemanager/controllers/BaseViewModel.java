/*
 * Base view model holding two values its pages share: the listener that receives item clicks and
 * the page request describing what the page shows. Both setters reject null.
 */
package app.filemanager.controllers;

import androidx.lifecycle.ViewModel;

import app.actions.FileOperationListener;
import app.fileinfo.PageRequest;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
    public FileOperationListener fileOperationListener;
    PageRequest pageInfo;

    public final void setItemClickHandler(FileOperationListener fileOperationListener) {
        Intrinsics.checkNotNullParameter(fileOperationListener, "itemClickHandler");
        this.fileOperationListener = fileOperationListener;
    }

    public final FileOperationListener getItemClickHandler() {
        return fileOperationListener;
    }

    public void setPageInfo(PageRequest info) {
        Intrinsics.checkNotNullParameter(info, "pageInfo");
        this.pageInfo = info;
    }

    public final PageRequest getPageInfo() {
        PageRequest info = this.pageInfo;
        if (info != null) {
            return info;
        }
        // Reading the page request before setPageInfo has been called throws here; the throw on
        // the next line is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mPageInfo");
        throw null;
    }
}
