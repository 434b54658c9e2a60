package app.ui.dialog;

import android.view.View;

/**
 * Confirm click handler; hands its dialog to the controller's onDialogConfirm.
 */
public final class ArchiveDialogConfirmListener implements View.OnClickListener {
    public final TrashTurnOffDialog owner;

    public ArchiveDialogConfirmListener(TrashTurnOffDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getController().onDialogConfirm(this.owner);
    }
}
