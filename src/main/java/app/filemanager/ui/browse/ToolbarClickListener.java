package app.filemanager.ui.browse;

import android.view.View;

/**
 * Any click goes to handleToolbarClick; the clicked view itself is ignored.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final FileListFragment fragment;

    public ToolbarClickListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.handleToolbarClick();
    }
}
