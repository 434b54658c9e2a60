package app.ui.dialog;

import android.view.View;

/**
 * OK click handler; hands its dialog to the callback's onPositiveClick.
 */
public final class CreateDialogCloseListener implements View.OnClickListener {
    public final WebViewDialog owner;

    public CreateDialogCloseListener(WebViewDialog dialog) {
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getCallback().onPositiveClick(this.owner);
    }
}
