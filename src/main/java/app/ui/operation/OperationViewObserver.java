/*
 * Watches the current page type and enables the operation "done" view only where operations are
 * allowed. It dims the view when disabled and logs each page type it receives.
 */
package app.ui.operation;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.fileinfo.PageType;
import app.filemanager.util.AppExtensionsKt;
import app.filetype.StorageVolumes;

public final class OperationViewObserver implements Observer {
    public final OperationMenuController menu;

    @Override
    public final void onChanged(Object value) {
        PageType pageType = (PageType) value;
        AppExtensionsKt.getLogger(menu).log("initOperationView: currentPageType = " + pageType);
        TextView operationDone = menu.getOperationDone();
        // Enabled on internal storage, or on a mounted SD card
        boolean enabled = pageType.isInternal() || StorageVolumes.Companion.getStorageMounted() && pageType.isSdCard();
        operationDone.setEnabled(enabled);
        // Reads back the state just set: 1.0 when enabled, 0.5 when disabled.
        menu.getOperationDone().setAlpha(menu.getOperationDone().isEnabled() ? 1.0F : 0.5F);
    }

    public OperationViewObserver(OperationMenuController menu) {
        this.menu = menu;
    }
}
