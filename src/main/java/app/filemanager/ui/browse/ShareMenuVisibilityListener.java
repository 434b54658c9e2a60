package app.filemanager.ui.browse;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.fileinfo.AbsFileInfo;
import app.ui.operation.OperationMenuController;

import com.xxx.aecaysung.filemanager.R;

import java.util.HashSet;

/**
 * Applied once, at the next global layout of the menu view, so share follows the checked set.
 */
public final class ShareMenuVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AbsListFragment fragment;
    public final HashSet checkedItems;

    public ShareMenuVisibilityListener(AbsListFragment absListFragment, HashSet hashSet) {
        this.fragment = absListFragment;
        this.checkedItems = hashSet;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        OperationMenuController menu = this.fragment.getOperationMenu();
        // Each checked change adds a listener; one that stayed would undo a later one on every layout.
        menu.getContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Share is hidden when nothing is checked or when any checked item is a directory.
        boolean hideShare = true;
        if (!this.checkedItems.isEmpty()) {
            hideShare = false;
            for (Object item : this.checkedItems) {
                // One directory is enough to hide share, so the scan stops at the first one. For
                // example, a file plus a folder hides it.
                if (((AbsFileInfo) item).isDirectory) {
                    hideShare = true;
                    break;
                }
            }
        }
        LinearLayout shareView = (LinearLayout) menu.getContainer().findViewById(R.id.menu_share);
        // The share entry may be absent from the menu view; then nothing changes.
        if (shareView != null) {
            shareView.setVisibility(hideShare ? View.GONE : View.VISIBLE);
        }
    }
}
