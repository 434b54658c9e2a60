package app.ui.dialog;

import android.view.View;

/**
 * OK click handler that passes its dialog to the callback's onPositiveClick.
 */
public final class CopyDialogCloseListener implements View.OnClickListener {
    public final ConfirmDialogFragment owner;

    public CopyDialogCloseListener(ConfirmDialogFragment confirmDialogFragment) {
        this.owner = confirmDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
