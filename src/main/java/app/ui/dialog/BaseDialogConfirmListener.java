package app.ui.dialog;

import android.view.View;

/**
 * Cancel click handler that passes its dialog to the callback's onCancelClick.
 */
public final class BaseDialogConfirmListener implements View.OnClickListener {
    public final EditTextDialogFragment owner;

    public BaseDialogConfirmListener(EditTextDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onCancelClick(this.owner);
    }
}
