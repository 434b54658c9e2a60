package app.filemanager.ui.browse;

import android.view.View;

import app.filemanager.core.ActionHandler;

import com.xxx.aecaysung.filemanager.R;

public final class ViewTypeClickListener implements View.OnClickListener {
    public final FileListFragment fragment;

    public ViewTypeClickListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionHandler actionHandler = this.fragment.getSharedViewModel().actionHandler;
        // The handler may be unset, and then the click does nothing. Otherwise it gets
        // R.id.view_type with no argument.
        if (actionHandler != null) {
            actionHandler.onAction(R.id.view_type, null);
        }
    }
}
