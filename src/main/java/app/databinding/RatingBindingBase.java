/*
 * Base type for the rating binding. It forwards to ViewDataBinding and keeps the submit button,
 * the five star images and the no-thanks text as final public fields, each set once in the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RatingBindingBase extends ViewDataBinding {
	public RatingBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button submitBtn, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, TextView tvNoThanks) {
		super(_bindingComponent, _root, _localFieldCount);
		this.submitButton = submitBtn;
		this.star1 = star1;
		this.star2 = star2;
		this.star3 = star3;
		this.star4 = star4;
		this.star5 = star5;
		noThanksText = tvNoThanks;
	}
	
	public final Button submitButton;
	public final ImageView star1;
	public final ImageView star2;
	public final ImageView star3;
	public final ImageView star4;
	public final ImageView star5;
	public final TextView noThanksText;
}
