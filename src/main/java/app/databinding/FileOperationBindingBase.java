/*
 * Base type for the progress dialog binding. It holds the six mapped views as final fields and the
 * four bound values as public fields written by the subclass setters. Its static inflate builds
 * the binding from the dialog_progress layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;

public abstract class FileOperationBindingBase extends ViewDataBinding {
	/**
	 * Inside this constructor, fileName is the TextView parameter, which shadows the String field
	 * of the same name, so it goes into fileNameText.
	 */
	public FileOperationBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView fileName, TextView operationCount, TextView percent, TextView fileOperationTitle, Button fileProgressCancel, Button fileProgressHideBackground) {
		super(_bindingComponent, _root, _localFieldCount);
		fileNameText = fileName;
		operationCountText = operationCount;
		percentText = percent;
		titleText = fileOperationTitle;
		cancelButton = fileProgressCancel;
		hideBackgroundButton = fileProgressHideBackground;
	}
	
	public final TextView fileNameText;
	public final TextView operationCountText;
	public final TextView percentText;
	public final TextView titleText;
	public final Button cancelButton;
	public final Button hideBackgroundButton;
	
	public static final int DEFAULT_VALUE = 0;
	
	public abstract void setTotalCount(Integer item);
	
	public abstract void setFileName(String item);
	
	public abstract void setProgress(Integer item);
	
	public abstract void setCurrentCount(Integer item);
	
	/**
	 * Read by executeBindings; set them through the setters so that the dirty bits and a rebind
	 * follow.
	 */
	public Integer totalCount;
	public String fileName;
	public Integer progress;
	public Integer currentCount;
	
	/**
	 * When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
	 * layout parameters.
	 */
	public static FileOperationBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
