package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;

public class FileOperationBinding extends FileOperationBindingBase {
	
	public static final SparseIntArray VIEW_IDS;
	
	static {
		VIEW_IDS = new SparseIntArray();
		// Only the title and the two buttons are found by id; slots 1 to 4 are the bound views
		// whose tags are cleared below.
		VIEW_IDS.put(R.id.file_operation_title, 5);
		VIEW_IDS.put(R.id.file_progress_cancel, 6);
		VIEW_IDS.put(R.id.file_progress_hide_background, 7);
	}
	
	public final ProgressBar progressBar;
	
	public final LinearLayoutCompat rootLayout;
	public long mDirtyFlags = -1L;
	
	public FileOperationBinding(b.k.c_2 _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.j(_bindingComponent, _root, 8, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private FileOperationBinding(b.k.c_2 _bindingComponent, View _root, Object[] bindings) {
		super(_bindingComponent, _root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[6], (Button) bindings[7]);
		fileNameText.setTag(null);
		operationCountText.setTag(null);
		percentText.setTag(null);
		rootLayout = (LinearLayoutCompat) bindings[0];
		rootLayout.setTag(null);
		progressBar = (ProgressBar) bindings[2];
		progressBar.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			// Bit 16 is the first pass and is part of every mask in c(), so all three groups bind
			// once.
			mDirtyFlags = 16L;
		}
		l();
	}
	
	@Override
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
		synchronized(this) {
			// Dirty bits: progress 1, file name 2, current count 4, total 8.
			mDirtyFlags |= 8L;
		}
		a(1);
		l();
	}
	
	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
		synchronized(this) {
			mDirtyFlags |= 2L;
		}
		a(2);
		l();
	}
	
	@Override
	public void setProgress(Integer progress) {
		this.progress = progress;
		synchronized(this) {
			mDirtyFlags |= 1L;
		}
		a(3);
		l();
	}
	
	@Override
	public void setCurrentCount(Integer currentCount) {
		this.currentCount = currentCount;
		synchronized(this) {
			mDirtyFlags |= 4L;
		}
		a(5);
		l();
	}
	
	@Override
	public void c() {
		long dirtyFlags;
		synchronized(this) {
			// Snapshot and clear under the lock; setters running during the pass mark the next
			// one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Integer progress = this.progress;
		String fileName = this.fileName;
		Integer currentCount = this.currentCount;
		// Stays 0 unless progress changed, and only reaches the progress bar in that case.
		int progressValue = 0;
		Integer totalCount = this.totalCount;
		// 17 is progress bit 1 plus first-pass bit 16.
		long progressChanged = dirtyFlags & 17L;
		String countText = null;
		String percentValue;
		if(progressChanged != 0L) {
			progressValue = ViewDataBinding.m(progress);
			// For a progress of 42 this gives "42%".
			percentValue = String.valueOf(progressValue) + "%";
		} else {
			percentValue = null;
		}
		// 18 is file name bit 2 plus first-pass bit 16.
		long fileNameChanged = dirtyFlags & 18L;
		// 28 is current 4 plus total 8 plus first pass 16; a change to either count rebuilds the
		// whole text.
		long countChanged = dirtyFlags & 28L;
		if(countChanged != 0L) {
			int current = ViewDataBinding.m(currentCount);
			int total = ViewDataBinding.m(totalCount);
			String currentText = String.valueOf(current);
			// The text starts with the total and a slash, for example "10/" for a total of 10.
			countText = c.b.a.a.a.e(String.valueOf(total) + "/", currentText);
		}
		if(fileNameChanged != 0L) {
			b.h.b.d_2.H(fileNameText, fileName);
		}
		if(countChanged != 0L) {
			b.h.b.d_2.H(operationCountText, countText);
		}
		if(progressChanged != 0L) {
			b.h.b.d_2.H(percentText, percentValue);
			progressBar.setProgress(progressValue);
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
