/*
 * Common base type for the file item binding. Its constructor takes the mapped views and forwards
 * the component, root and local field count to ViewDataBinding, but keeps none of the views as
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;
import com.xxx.aecaysung.filemanager.ui.view.SpannableTextView;

public abstract class FileItemBindingBase extends ViewDataBinding {
	public FileItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, CardView cvThumbnail, View hiddenView, ImageView imChoice, ImageView imStorage, ImageView imThumbnail, LinearLayout llDescription, LinearLayout llTitle, CustomTextView tvDate, SpannableTextView tvFilename, CustomTextView tvNumber) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
