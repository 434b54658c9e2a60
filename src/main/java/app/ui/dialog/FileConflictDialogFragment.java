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
 * l() on a "cancel_action" broadcast.
 */
public final class FileConflictDialogFragment extends BaseDialogFragment {
	
	public String fileName = "";
	public boolean applyAll;
	
	public Map<Integer, View> viewCache10 = new LinkedHashMap<>();
	
	public FileConflictDialogFragment(){
		super();
		
		// Lazy, so that registering in g0 and unregistering in h0 act on the same receiver
		// instance.
		receiver = CoroutineUtils.lazy(() -> new CancelReceiver());
	}
	
	@Override
	public void c0(final Bundle savedInstanceState) {
		// Set before the super call, so it already holds while that call runs.
		allowCancel = false;
		super.c0(savedInstanceState);
	}
	
	@Override
	public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View root = inflater.inflate(com.xxx.aecaysung.filemanager.R.layout.dialog_conflict, container, false);
		
		// Reset here, so a fresh view starts unticked unless saved state says otherwise.
		applyAll = false;
		
		if (savedInstanceState != null) {
			// These keys must match the ones written in w0. A missing name falls back to "".
			fileName = savedInstanceState.getString("file_name", "");
			applyAll = savedInstanceState.getBoolean("is_apply_all");
		}
		
		CheckBox cb_apply_all = (CheckBox) root.findViewById(com.xxx.aecaysung.filemanager.R.id.cb_apply_all);
		cb_apply_all.setChecked(applyAll);
		
		TextView file_name = (TextView) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_name);
		
		file_name.setText(M().getString(com.xxx.aecaysung.filemanager.R.string.already_file_name, fileName));
		
		Button skip = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_cancel);
		skip.setText(Q(com.xxx.aecaysung.filemanager.R.string.skip));
		
		// replacing is not offered for copy operations
		Button replace = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_replace);
		int VISIBLE = 0;
		int GONE = 8;
		// 0 and 8 are View.VISIBLE and View.GONE. A null menuType keeps the button visible.
		replace.setVisibility(menuType != null && menuType == com.xxx.aecaysung.filemanager.R.id.menu_copy ? GONE : VISIBLE);
		
		skip.setOnClickListener(new SkipClickListener(this, root));
		
		Button rename = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.file_conflict_rename);
		rename.setOnClickListener(new RenameClickListener(this, root));
		replace.setOnClickListener(new ReplaceClickListener(this, root));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("cancel_action");
		
		Context context = G0();
		
		CancelReceiver receiver = this.receiver.getValue();
		
		// Registered on every call and unregistered in h0, so each call must be paired with one
		// h0.
		AppExtensionsKt.registerReceiverCompat(context, receiver, filter);
		
		return root;
	}
	
	@Override
	public void i0() {
		super.i0();
		viewCache10.clear();
	}
	
	public final Lazy<CancelReceiver> receiver;
	
	@Override
	public void v0() {
		super.v0();
		
		// nothing left to resolve, so the dialog closes itself
		boolean isRoot = PageStore.Backstack.pages.currentPage() == null;
		if (isRoot) {
			l();
		}
	}
	
	@Override
	public void h0() {
		super.h0();
		Context context = G0();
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
				FileConflictDialogFragment.this.l();
			}
		}
	}
	
	@Override
	public void clearViewCache() {
		viewCache10.clear();
	}
	
	@Override
	public void w0(Bundle outState) {
		super.w0(outState);
		
		outState.putString("file_name", fileName);
		outState.putBoolean("is_apply_all", applyAll);
	}
}
