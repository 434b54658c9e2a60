/*
 * Binds a rating layout that has no data variables. The constructor maps eight slots, passes the
 * five stars, the submit button and the no-thanks text to the base class, keeps the root and
 * requests a pass. executeBindings and invalidateAll only move mDirtyFlags between 0 and 1 under
 * the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;

public class RatingBinding extends RatingBindingBase {
	
	/**
	 * Star ids go to slots 1 to 5 in order, so star_1 ends up in the base class field star1.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.star_1, 1);
		VIEW_IDS.put(R.id.star_2, 2);
		VIEW_IDS.put(R.id.star_3, 3);
		VIEW_IDS.put(R.id.star_4, 4);
		VIEW_IDS.put(R.id.star_5, 5);
		VIEW_IDS.put(R.id.btn_submit, 6);
		VIEW_IDS.put(R.id.tv_no_thanks, 7);
	}
	
	public final LinearLayoutCompat rootLayout;
	public long mDirtyFlags = -1L;
	
	public RatingBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private RatingBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		// The submit button in slot 6 is passed first to match the base constructor's parameter
		// order.
		super(_bindingComponent, _root, 0, (Button) bindings[6], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[7]);
		rootLayout = (LinearLayoutCompat) bindings[0];
		rootLayout.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Initial dirty bit; with no data in this layout, a pass only clears it, after which
			// hasPendingBindings() reports nothing pending.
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
		// Returns true for any id without storing anything.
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
