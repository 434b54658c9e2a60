package app.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.filemanager.controllers.CoroutineUtils;
import app.operation.notification.PageStore;
import app.filemanager.util.AppExtensionsKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks how to resolve a name clash: skip, rename or replace, with an apply-to-all box. It calls
 * dismiss() on a "cancel_action" broadcast.
 */
public final class FileConflictDialogFragment extends DetailBottomSheetFragment {
	
	public String fileName = "";
	public boolean applyAll;
	
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	public FileConflictDialogFragment(){
		super();
		
		// Lazy, so that registering in onCreateView and unregistering in onDestroy act on the same receiver
		// instance.
		receiver = CoroutineUtils.lazy(() -> new CancelReceiver());
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Set before the super call, so it already holds while that call runs.
		allowCancel = false;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View root = inflater.inflate(com.xxx.aecaysung.filemanager.R.layout.dialog_conflict, container, false);
		
		// Reset here, so a fresh view starts unticked unless saved state says otherwise.
		applyAll = false;
		
		if (savedInstanceState != null) {
			// These keys must match the ones written in onSaveInstanceState. A missing name falls back to "".
			fileName = savedInstanceState.getString("file_name", "");
			applyAll = savedInstanceState.getBoolean("is_apply_all");
		}
		
		CheckBox cb_apply_all = (CheckBox) root.findViewById(com.xxx.aecaysung.filemanager.R.id.cb_apply_all);
		cb_apply_all.setChecked(applyAll);
		
		TextView file_name = (TextView) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_name);
		
		file_name.setText(getResources().getString(com.xxx.aecaysung.filemanager.R.string.already_file_name, fileName));
		
		Button skip = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_cancel);
		skip.setText(getString(com.xxx.aecaysung.filemanager.R.string.skip));
		
		// replacing is not offered for copy operations
		Button replace = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_replace);
		// A null menuType keeps the button visible.
		replace.setVisibility(menuType != null && menuType == com.xxx.aecaysung.filemanager.R.id.menu_copy ? View.GONE : View.VISIBLE);
		
		skip.setOnClickListener(new SkipClickListener(this, root));
		
		Button rename = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_rename);
		rename.setOnClickListener(new RenameClickListener(this, root));
		replace.setOnClickListener(new ReplaceClickListener(this, root));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("cancel_action");
		
		Context context = requireContext();
		
		CancelReceiver receiver = this.receiver.getValue();
		
		// Registered on every call and unregistered in onDestroy, so each call must be paired with one
		// onDestroy.
		AppExtensionsKt.registerReceiverCompat(context, receiver, filter);
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}
	
	public final Lazy<CancelReceiver> receiver;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// nothing left to resolve, so the dialog closes itself
		boolean nothingRunning = PageStore.Holder.INSTANCE.currentPage() == null;
		if (nothingRunning) {
			dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Context context = requireContext();
		context.unregisterReceiver(receiver.getValue());
	}
	
	
	public final class CancelReceiver extends BroadcastReceiver {
		
		public CancelReceiver(){
			super();
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent == null ? null : intent.getAction();
			// A null intent yields a null action, which does not match, so nothing happens.
			boolean equal = Intrinsics.areEqual(action,
					"cancel_action"
			);
			
			if (equal) {
				FileConflictDialogFragment.this.dismiss();
			}
		}
	}
	
	@Override
	public void clearViewCache() {
		viewCache.clear();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("file_name", fileName);
		outState.putBoolean("is_apply_all", applyAll);
	}
}
