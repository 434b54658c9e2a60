package app.ui.dialog;

import android.view.View;

/**
 * Cancel click handler that passes its dialog to the callback's onCancelClick.
 */
public final class CopyDialogConfirmListener implements View.OnClickListener {
    public final ConfirmDialogFragment owner;

    public CopyDialogConfirmListener(ConfirmDialogFragment confirmDialogFragment) {
        this.owner = confirmDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onCancelClick(this.owner);
    }
}
