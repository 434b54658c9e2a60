/*
 * Base type for the indicator binding; its constructor forwards to ViewDataBinding and does not
 * keep the title view it receives.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

public abstract class IndicatorBindingBase extends ViewDataBinding {
	public IndicatorBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
