package app.filemanager.ui.browse;

import android.view.View;

/**
 * Any click, whatever the view, is forwarded to onBackPressed on the object requireActivity returns.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final BaseFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requireActivity().onBackPressed();
    }

    public BackButtonListener(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
