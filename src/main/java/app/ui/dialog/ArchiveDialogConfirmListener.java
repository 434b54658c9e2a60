package app.ui.dialog;

import android.view.View;

/**
 * Cancel click handler; hands its dialog to the callback's onCancelClick.
 */
public final class ArchiveDialogConfirmListener implements View.OnClickListener {
    public final TrashTurnOffDialog owner;

    public ArchiveDialogConfirmListener(TrashTurnOffDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onCancelClick(this.owner);
    }
}
