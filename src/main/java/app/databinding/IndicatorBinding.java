package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

public class IndicatorBinding extends IndicatorBindingBase {
	
	/**
	 * Maps layout view ids to slots in the bindings array; slot 0 is the root layout.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.tv_indicator_title, 1);
	}
	
	public final LinearLayout rootLayout;
	public long mDirtyFlags = -1L;
	
	public IndicatorBinding(b.k.c_2 _bindingComponent, View _root) {
		// The 2 covers slots 0 and 1, the only ones the private constructor reads.
		this(_bindingComponent, _root, ViewDataBinding.j(_bindingComponent, _root, 2, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private IndicatorBinding(b.k.c_2 _bindingComponent, View _root, Object[] bindings) {
		super(_bindingComponent, _root, 0, (CustomTextView) bindings[1]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		// Lets code holding only the root view find this binding.
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Initial dirty bit, so the first pass runs once.
			mDirtyFlags = 1L;
		}
		l();
	}
	
	@Override
	public void c() {
		synchronized(this) {
			mDirtyFlags = 0L;
		}
	}
	
	@Override
	public boolean f() {
		synchronized(this) {
			if(mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
}
