package app.ui.dialog;

import android.view.View;

/**
 * Accept click handler that passes its dialog to the callback's onPositiveClick.
 */
public final class ExtractDialogCloseListener implements View.OnClickListener {
    public final RequestEnablePermissionDialog owner;

    public ExtractDialogCloseListener(RequestEnablePermissionDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
