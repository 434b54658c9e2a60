package app.filemanager.ui.browse;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Hands the anchor view, the fragment and the dismissed menu to
 * FileListFragment.handleSortMenuEvent.
 */
public final class PopupDismissListener implements PopupMenu.OnMenuItemClickListener {
    public final View anchorView;
    public final FileListFragment fragment;

    public PopupDismissListener(View view, FileListFragment fileListFragment) {
        this.anchorView = view;
        this.fragment = fileListFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menu) {
        FileListFragment.handleSortMenuEvent(this.anchorView, this.fragment, menu);
        return true;
    }
}
