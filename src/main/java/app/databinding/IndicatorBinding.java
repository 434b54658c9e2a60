/*
 * Binds an indicator layout that has no data variables. The constructor maps the root and a title
 * text view, registers the binding on the root, sets dirty bit 1 and requests a pass.
 * executeBindings only clears that bit, so hasPendingBindings is true from construction or
 * invalidateAll until the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

public class IndicatorBinding extends IndicatorBindingBase {
	
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.tv_indicator_title, 1);
	}
	
	public final LinearLayout rootLayout;
	public long mDirtyFlags = -1L;
	
	public IndicatorBinding(DataBindingComponent _bindingComponent, View _root) {
		// There are two slots: 0 is the root and 1 is the title, found through VIEW_IDS.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private IndicatorBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		super(_bindingComponent, _root, 0, (CustomTextView) bindings[1]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Sets bit 1 again, so the next pass has only that bit to clear.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		return variableSet;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0L;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
}
