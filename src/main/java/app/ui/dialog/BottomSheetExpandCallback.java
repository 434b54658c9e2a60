package app.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetExpandCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<FrameLayout> behavior;

    public BottomSheetExpandCallback(BottomSheetBehavior<FrameLayout> bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Once the user starts dragging, snap the sheet back to expanded.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // A drag never leaves the sheet collapsed or hidden.
            this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
