/*
 * Forwards home icon clicks to the FileListFragment it was built with. Each instance is bound to a
 * single fragment for its whole life.
 */
package app.filemanager.ui.browse;

import android.view.View;

/**
 * Any click goes to handleHomeIconClick; the clicked view itself is ignored.
 */
public final class HomeIconClickListener implements View.OnClickListener {
    public final FileListFragment fragment;

    public HomeIconClickListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.handleHomeIconClick();
    }
}
