/*
 * Binds a permission layout that has no data variables. The constructor maps seven view slots,
 * hands six of them to the base class, keeps the root, registers the binding on it and requests
 * one pass. The constructor and invalidateAll set mDirtyFlags to 1, and executeBindings only
 * resets it to 0, which is the value hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;

public class PermissionBinding extends PermissionBindingBase {
	
	/**
	 * Every child view is found by id through this map; slot 0 is the root.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.tv_permission_name, 1);
		VIEW_IDS.put(R.id.container, 2);
		VIEW_IDS.put(R.id.im_thumbnail, 3);
		VIEW_IDS.put(R.id.tv_title, 4);
		VIEW_IDS.put(R.id.sw_preview, 5);
		VIEW_IDS.put(R.id.bt_accept, 6);
	}
	
	public final LinearLayout rootLayout;
	public long mDirtyFlags = -1L;
	
	public PermissionBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private PermissionBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		// Arguments follow the base constructor's parameter order, so slot 6, the accept button,
		// comes first.
		super(_bindingComponent, _root, 0, (Button) bindings[6], (LinearLayout) bindings[2], (ImageView) bindings[3], (SwitchCompat) bindings[5], (TextView) bindings[1], (TextView) bindings[4]);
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
		// Returns true for any id; nothing is stored.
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
