/*
 * Click handler for the first star: it sets the owning rating dialog to one star, which recolours
 * the stars and undims the submit button.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RateStar1Listener implements View.OnClickListener {
    public final RateUsDialog owner;

    public RateStar1Listener(RateUsDialog rateUsDialog) {
        this.owner = rateUsDialog;
    }

    @Override
    public final void onClick(View view) {
        RateUsDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.updateStars(1);
    }
}
