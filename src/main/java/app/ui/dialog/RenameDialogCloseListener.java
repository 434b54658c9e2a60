package app.ui.dialog;

import android.view.View;

/**
 * Close click handler; hands its dialog to the callback's onPositiveClick.
 */
public final class RenameDialogCloseListener implements View.OnClickListener {
    public final DetailDialogFragment owner;

    public RenameDialogCloseListener(DetailDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
