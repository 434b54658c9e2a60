package app.ui.dialog;

import android.view.View;

/**
 * OK click handler; hands its dialog to the callback's onPositiveClick.
 */
public final class ArchiveDialogCloseListener implements View.OnClickListener {
    public final TrashTurnOffDialog owner;

    public ArchiveDialogCloseListener(TrashTurnOffDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
