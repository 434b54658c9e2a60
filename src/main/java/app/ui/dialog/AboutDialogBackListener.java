package app.ui.dialog;

import android.view.View;

/**
 * Back button of the About dialog; asks the dialog's callback to close it.
 */
public final class AboutDialogBackListener implements View.OnClickListener {
    public final AboutDialogFragment owner;

    public AboutDialogBackListener(AboutDialogFragment aboutDialogFragment) {
        this.owner = aboutDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
