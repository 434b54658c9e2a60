/*
 * Routes a choice in the sort popup menu to FileListFragment's static handler, along with the view
 * the popup was anchored to.
 */
package app.filemanager.ui.browse;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Hands the anchor view, the fragment and the picked menu item to
 * FileListFragment.handleSortMenuEvent.
 */
public final class SortTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final View anchorView;
    public final FileListFragment fragment;

    public SortTypeMenuListener(View view, FileListFragment fileListFragment) {
        this.anchorView = view;
        this.fragment = fileListFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menu) {
        FileListFragment.handleSortMenuEvent(this.anchorView, this.fragment, menu);
        // Returning true tells PopupMenu that the click was handled.
        return true;
    }
}
