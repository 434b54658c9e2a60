package app.filemanager.ui.browse;

import android.view.View;

/**
 * Hands the anchor view, the fragment and the dismissed menu to
 * FileListFragment.handleSortMenuEvent.
 */
public final class PopupDismissListener implements b.b.h.p0.a {
    public final View anchorView;
    public final FileListFragment fragment;

    public PopupDismissListener(View view, FileListFragment fileListFragment) {
        this.anchorView = view;
        this.fragment = fileListFragment;
    }

    public final void onDismiss(b.b.g.i.g_2 menu) {
        FileListFragment.handleSortMenuEvent(this.anchorView, this.fragment, menu);
    }
}
