/*
 * Base type for the permission binding. Its constructor forwards to ViewDataBinding and keeps only
 * the accept button and the preview switch as public fields; the other four views it receives are
 * not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionBindingBase extends ViewDataBinding {
	public PermissionBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button acceptButton, LinearLayout container, ImageView imThumbnail, SwitchCompat previewSwitch, TextView tvPermissionName, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.acceptButton = acceptButton;
		this.previewSwitch = previewSwitch;
	}
	
	public final Button acceptButton;
	public final SwitchCompat previewSwitch;
}
