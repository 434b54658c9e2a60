/*
 * Forwards a click to the main controller's menuManager as though the view_type item were chosen.
 */
package app.filemanager.ui.browse;

import android.view.View;

import app.filetype.MenuManager;

import com.xxx.aecaysung.filemanager.R;

public final class ViewTypeClickListener implements View.OnClickListener {
    public final FileListFragment fragment;

    public ViewTypeClickListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenuManager menuManager = this.fragment.getMainController().menuManager;
        // With no menuManager the click does nothing.
        if (menuManager != null) {
            menuManager.onMenuSelected(R.id.view_type, null);
        }
    }
}
