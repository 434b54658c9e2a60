/*
 * Binds a file operation progress layout to four values: file name, progress percent, current
 * count and total count. Each setter stores its value in the base class field, sets its own dirty
 * bit (progress 1, file name 2, current 4, total 8), notifies observers and requests a pass; bit
 * 16 marks a full rebind. executeBindings takes and clears the flags and then updates only the
 * views whose mask matches: the name text, the count text, or the percent text together with the
 * progress bar. setVariable routes each BR id to the matching setter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.xxx.aecaysung.filemanager.BR;
import com.xxx.aecaysung.filemanager.R;

public class FileOperationBinding extends FileOperationBindingBase {
	
	/**
	 * Slots 5 to 7 hold the title and two buttons, which take no bound values; slots 1 to 4 come
	 * from the layout's binding tags.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.file_operation_title, 5);
		VIEW_IDS.put(R.id.file_progress_cancel, 6);
		VIEW_IDS.put(R.id.file_progress_hide_background, 7);
	}
	
	public final ProgressBar progressBar;
	
	public final LinearLayoutCompat rootLayout;
	public long mDirtyFlags = -1L;
	
	public FileOperationBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private FileOperationBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		super(_bindingComponent, _root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[6], (Button) bindings[7]);
		// Clears the binding tags on the four bound views and the root once they are mapped.
		fileNameText.setTag(null);
		operationCountText.setTag(null);
		percentText.setTag(null);
		rootLayout = (LinearLayoutCompat) bindings[0];
		rootLayout.setTag(null);
		progressBar = (ProgressBar) bindings[2];
		progressBar.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Bit 16 is the first pass and is part of every mask in executeBindings(), so all three groups bind
			// once.
			mDirtyFlags = 16L;
		}
		requestRebind();
	}
	
	@Override
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
		synchronized(this) {
			mDirtyFlags |= 8L;
		}
		notifyPropertyChanged(BR.totalCount);
		requestRebind();
	}
	
	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
		synchronized(this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(BR.fileName);
		requestRebind();
	}
	
	@Override
	public void setProgress(Integer progress) {
		this.progress = progress;
		synchronized(this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.progress);
		requestRebind();
	}
	
	@Override
	public void setCurrentCount(Integer currentCount) {
		this.currentCount = currentCount;
		synchronized(this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(BR.currentCount);
		requestRebind();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 16L;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.totalCount == variableId) {
			setTotalCount((Integer) variable);
		} else if (BR.fileName == variableId) {
			setFileName((String) variable);
		} else if (BR.progress == variableId) {
			setProgress((Integer) variable);
		} else if (BR.currentCount == variableId) {
			setCurrentCount((Integer) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Snapshot and clear under the lock; a setter that runs during the pass sets a new bit and
		// so triggers another pass.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Integer progress = this.progress;
		String fileName = this.fileName;
		Integer currentCount = this.currentCount;
		int progressValue = 0;
		Integer totalCount = this.totalCount;
		// Mask 17 is bit 1 (progress) plus bit 16 (full rebind).
		long progressChanged = dirtyFlags & 17L;
		String countText = null;
		String percentValue;
		if(progressChanged != 0L) {
			// safeUnbox turns a null progress into 0, so null shows as "0%" and an empty bar.
			progressValue = ViewDataBinding.safeUnbox(progress);
			percentValue = String.valueOf(progressValue) + "%";
		} else {
			percentValue = null;
		}
		// Mask 18 is file name plus full rebind.
		long fileNameChanged = dirtyFlags & 18L;
		// Mask 28 is current count, total count and full rebind, so a change to either count
		// rebuilds the whole text from both values.
		long countChanged = dirtyFlags & 28L;
		if(countChanged != 0L) {
			int current = ViewDataBinding.safeUnbox(currentCount);
			int total = ViewDataBinding.safeUnbox(totalCount);
			String currentText = String.valueOf(current);
			// The total comes first, then the current count: total 10 and current 3 give "10/3",
			// and two nulls give "0/0".
			countText = String.valueOf(total) + "/" + currentText;
		}
		if(fileNameChanged != 0L) {
			TextViewBindingAdapter.setText(fileNameText, fileName);
		}
		if(countChanged != 0L) {
			TextViewBindingAdapter.setText(operationCountText, countText);
		}
		if(progressChanged != 0L) {
			TextViewBindingAdapter.setText(percentText, percentValue);
			// progressValue is assigned only in the matching branch above, so the bar gets the
			// same unboxed value that the percent text shows.
			progressBar.setProgress(progressValue);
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
