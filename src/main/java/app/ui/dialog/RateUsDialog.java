/*
 * Dialog asking the user for a one-to-five star rating. Star taps go through listener objects to
 * updateStars, which stores the count in ratedStars and repaints the stars and submit button. The
 * chosen count survives recreation through the saved-state bundle. Submitting and declining are
 * reported to the dialog's callback by separate listeners.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RatingBindingBase;

import com.xxx.aecaysung.filemanager.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RateUsDialog extends DetailBottomSheetFragment {
    public static final int DEFAULT_FLAG;
    public RatingBindingBase mBinding;
    /**
     * Selected star count; 0 means none chosen, and a fresh dialog starts there.
     */
    public int ratedStars;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Requires mBinding to be set. Colouring is cumulative: for stars = 3, star1 to star3 get
     * star_rated and star4 and star5 get star_un_rate.
     */
    public final void updateStars(int stars) {
        this.ratedStars = stars;
        Button button = this.mBinding.submitButton;
        // The submit button is dimmed to 0.4 at zero stars and fully opaque otherwise; a new
        // submit listener is attached on every call.
        button.setAlpha(stars > 0 ? 1.0f : 0.4f);
        button.setOnClickListener(new RatingSubmitListener(this));
        this.mBinding.star1.setColorFilter(ContextCompat.getColor(requireContext(), stars >= 1 ? R.color.star_rated : R.color.star_un_rate));
        this.mBinding.star2.setColorFilter(ContextCompat.getColor(requireContext(), stars >= 2 ? R.color.star_rated : R.color.star_un_rate));
        this.mBinding.star3.setColorFilter(ContextCompat.getColor(requireContext(), stars >= 3 ? R.color.star_rated : R.color.star_un_rate));
        this.mBinding.star4.setColorFilter(ContextCompat.getColor(requireContext(), stars >= 4 ? R.color.star_rated : R.color.star_un_rate));
        this.mBinding.star5.setColorFilter(ContextCompat.getColor(requireContext(), stars >= 5 ? R.color.star_rated : R.color.star_un_rate));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.dialog_rate_us, container, false);
        ViewDataBinding bind = DataBindingUtil.bind(inflate);
        Intrinsics.checkNotNull(bind);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)!!");
        this.mBinding = (RatingBindingBase) bind;
        // This runs only after mBinding is assigned, because updateStars reads it. A saved count
        // wins over the field; otherwise the field's value, 0 unless set, is shown.
        if (savedInstanceState != null) {
            updateStars(savedInstanceState.getInt("number_rate_star"));
        } else {
            updateStars(this.ratedStars);
        }
        this.mBinding.noThanksText.setOnClickListener(new RateLaterListener(this));
        this.mBinding.star1.setOnClickListener(new RateStar1Listener(this));
        this.mBinding.star2.setOnClickListener(new Option2ClickListener(this));
        this.mBinding.star3.setOnClickListener(new RateStar3Listener(this));
        this.mBinding.star4.setOnClickListener(new Option4ClickListener(this));
        this.mBinding.star5.setOnClickListener(new Option5ClickListener(this));
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Same key as the one read in onCreateView, so recreating the view keeps the selection.
        outState.putInt("number_rate_star", this.ratedStars);
    }
}
