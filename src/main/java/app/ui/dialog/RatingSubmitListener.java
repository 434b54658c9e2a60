/*
 * Click handler for the rating dialog's submit button; it reports the selected star count to the
 * dialog's callback.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RatingSubmitListener implements View.OnClickListener {
    public final RateUsDialog owner;

    public RatingSubmitListener(RateUsDialog rateUsDialog) {
        this.owner = rateUsDialog;
    }

    @Override
    public final void onClick(View view) {
        RateUsDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // With no star chosen the tap is ignored and the callback is never called.
        if (dialog.ratedStars > 0) {
            dialog.getCallback().onRatingSubmitted(dialog, dialog.ratedStars);
        }
    }
}
