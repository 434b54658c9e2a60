/*
 * Binds a file list item layout that has no data variables. The constructor maps its twelve view
 * slots, registers the binding on the root and requests one pass, and executeBindings only clears
 * the dirty flags. mDirtyFlags is guarded by the binding's lock; it is 1 from construction or
 * invalidateAll until the next pass and 0 after it, which is all hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;
import com.xxx.aecaysung.filemanager.ui.view.SpannableTextView;

public class FileItemBinding extends FileItemBindingBase {
	
	/**
	 * Maps each layout id to its slot in the array returned by mapBindings; slot 0 is the root.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.im_choice, 1);
		VIEW_IDS.put(R.id.container, 2);
		VIEW_IDS.put(R.id.cv_thumbnail, 3);
		VIEW_IDS.put(R.id.im_thumbnail, 4);
		VIEW_IDS.put(R.id.hidden_view, 5);
		VIEW_IDS.put(R.id.ll_title, 6);
		VIEW_IDS.put(R.id.tv_filename, 7);
		VIEW_IDS.put(R.id.im_storage, 8);
		VIEW_IDS.put(R.id.ll_description, 9);
		VIEW_IDS.put(R.id.tv_date, 10);
		VIEW_IDS.put(R.id.tv_number, 11);
	}
	
	public final LinearLayout rootLayout;
	public long mDirtyFlags = -1L;
	
	public FileItemBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private FileItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		// Slots are passed in the order of the base constructor's parameters, not in slot order.
		super(_bindingComponent, _root, 0, (LinearLayout) bindings[2], (CardView) bindings[3], (View) bindings[5], (ImageView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[4], (LinearLayout) bindings[9], (LinearLayout) bindings[6], (CustomTextView) bindings[10], (SpannableTextView) bindings[7], (CustomTextView) bindings[11]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		// Lets the binding be found later from its root view.
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	
	@Override
	public void invalidateAll() {
		// Sets bit 1 again, so the next pass has only that bit to clear.
		synchronized(this) {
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
