package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles "no thanks" by passing the dialog to the callback's onCancelClick.
 */
public final class RateLaterListener implements View.OnClickListener {
    public final RateUsDialog owner;

    public RateLaterListener(RateUsDialog rateUsDialog) {
        this.owner = rateUsDialog;
    }

    @Override
    public final void onClick(View view) {
        RateUsDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.getCallback().onCancelClick(dialog);
    }
}
