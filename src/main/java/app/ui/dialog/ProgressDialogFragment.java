/*
 * Bottom-sheet progress view for a running file operation, driven through the ProgressListener
 * methods. The caller hands over a callback in onPrepare, and both buttons later read it. onUpdate
 * pushes the file name, counts and percentage into the data binding, and onFinished closes the
 * dialog. The cancelled flag is reset each time the view is built, is raised only by the
 * background button and is read back through isCancelled. onResume also closes the dialog when
 * PageStore reports no current page.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.FileOperationBindingBase;
import app.operation.notification.PageStore;
import app.filemanager.util.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProgressDialogFragment extends DetailBottomSheetFragment implements ProgressListener{

	public boolean cancelled;
	public FileOperationBindingBase binding;

	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Assigned before super.onCreate rather than after it, so the value is already false while
		// the base onCreate runs.
		allowCancel = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		cancelled = false;
		binding = FileOperationBindingBase.inflate(inflater, container, false);

		View root = binding.getRoot();

		binding.cancelButton.setOnClickListener(new CancelProgressClickListener(this));
		binding.hideBackgroundButton.setOnClickListener(new BackgroundClickListener(this));

		TextView titleView = binding.titleText;

		// menuType is unboxed here, so it must be set before the view is created; a null value
		// would throw NullPointerException.
		int type = menuType;
		Context context = requireContext();

		// the title follows the running operation
		String title;
		// Delete and empty-trash share one title, as do the two move cases. Any type not listed
		// falls back to the generic handling title.
		switch (type) {
			case com.xxx.aecaysung.filemanager.R.id.extract:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.extracting);
				break;
			case com.xxx.aecaysung.filemanager.R.id.menu_delete:
			case com.xxx.aecaysung.filemanager.R.id.empty_trash:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.deleting);
				break;
			case com.xxx.aecaysung.filemanager.R.id.menu_copy:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.copying);
				break;
			case com.xxx.aecaysung.filemanager.R.id.menu_move:
			case 999999:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.moving);
				break;
			case com.xxx.aecaysung.filemanager.R.id.compress:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.compressing);
				break;
			case com.xxx.aecaysung.filemanager.R.id.menu_restore:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.restoring);
				break;
			default:
				title = context.getString(com.xxx.aecaysung.filemanager.R.string.handling);
				break;
		}
		titleView.setText(title);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// nothing left to run, so the dialog closes itself
		boolean nothingRunning = PageStore.Holder.INSTANCE.currentPage() == null;
		if (nothingRunning) {
			dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		binding = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}

	public ProgressDialogFragment(){
		super();
	}

	@Override
	public void clearViewCache() {
		viewCache.clear();
	}

	@Override
	public void onPrepare(DialogCallback callback) {
		AppExtensionsKt.getLogger(this).log(Intrinsics.stringPlus("onPrepare callback = ", callback));

		// The stored callback is what CancelProgressClickListener and BackgroundClickListener read
		// with getCallback, so onPrepare has to run before a click if the buttons are to reach
		// this callback.
		setCallback(callback);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void onUpdate(String filename, int currentCount, int totalCount) {
		// Updates are dropped while isAdded() is false. binding is null after onDestroy, hence the checks
		// below.
		boolean isActive = isAdded();

		if (isActive) {
			AppExtensionsKt.getLogger(this).log(
					"onUpdate filename = " + filename +
							", currentCount = " + currentCount +
							", totalCount = " + totalCount);

			if (binding != null) {
				binding.setTotalCount(currentCount);
			}

			if (binding != null) {
				binding.setCurrentCount(totalCount);
			}

			if (binding != null) {
				binding.setFileName(filename);
			}

			if (binding != null) {
				// Integer percentage, rounded down: 3 of 8 gives 300 / 8 = 37. totalCount must not
				// be zero, or the division throws ArithmeticException.
				binding.setProgress(currentCount * 100 / totalCount);
			}
		}
	}

	@Override
	public void onProgress(int count) {
	}

	@Override
	public void onFinished(Integer result) {
		AppExtensionsKt.getLogger(this).log("onFinished");
		// Calls dismiss() without reading the result.
		dismiss();
	}
}
