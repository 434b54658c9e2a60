/*
 * Click handler for the third star: it selects three, so stars one to three take the rated colour
 * and four and five the unrated one.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RateStar3Listener implements View.OnClickListener {
    public final RateUsDialog owner;

    public RateStar3Listener(RateUsDialog rateUsDialog) {
        this.owner = rateUsDialog;
    }

    @Override
    public final void onClick(View view) {
        RateUsDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.updateStars(3);
    }
}
