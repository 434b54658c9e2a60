/*
 * Two-button bottom sheet that forwards both choices to the shared callback. The cancel button
 * reports onCancelClick and the store button reports onPositiveClick, each passing this fragment.
 * The viewCache map is emptied when the view is destroyed and on clearViewCache.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoToStoreDialogFragment extends DetailBottomSheetFragment {
	
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View root = inflater.inflate(com.xxx.aecaysung.filemanager.R.layout.dialog_go_to_store, container, false);
		
		Button cancel = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.btn_usage_cancel);
		cancel.setOnClickListener(new UsageCancelClickListener(this));
		
		Button next = (Button) root.findViewById(com.xxx.aecaysung.filemanager.R.id.btn_go_to_store);
		next.setOnClickListener(new GoToStoreClickListener(this));
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}
	
	
	@Override
	public void clearViewCache() {
		viewCache.clear();
	}
}
