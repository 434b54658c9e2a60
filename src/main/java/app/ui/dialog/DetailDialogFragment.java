package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.DetailDialogBindingBase;
import app.fileinfo.AbsFileInfo;
import app.filetype.ClipboardState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog showing a list of AbsFileInfo items. The list survives recreation through ClipboardState
 * rather than through the saved-state bundle.
 */
public final class DetailDialogFragment extends BaseInjectFragment {
	
	public DetailDialogBindingBase binding;
	
	public ArrayList<AbsFileInfo> items = new ArrayList<>();
	
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		binding = DetailDialogBindingBase.inflate(inflater, container, false);
		
		View root = binding.getRoot();
		
		// after recreation the items come back from the shared clipboard state
		if (savedInstanceState != null && items.isEmpty()) {
			if (ClipboardState.instance == null) {
				ClipboardState.instance = new ClipboardState();
			}
			ClipboardState instance = ClipboardState.instance;
			
			// The items are copied before clear(), so the stash is used once and a later
			// recreation does not add them a second time.
			items.addAll(instance.items);
			instance.clear();
		}
		
		// This runs after the restore, so the binding receives the filled list.
		binding.setItems(items);
		binding.closeButton.setOnClickListener(new RenameDialogCloseListener(this));
		
		return root;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (ClipboardState.instance == null) {
			ClipboardState.instance = new ClipboardState();
		}
		
		// the items are stashed in the shared clipboard state instead of the bundle
		ClipboardState instance = ClipboardState.instance;
		ArrayList<AbsFileInfo> list = items;
		String str = "";
		
		// The shared state is cleared first, so entries from an earlier save or another operation
		// do not mix into this list.
		instance.clear();
		
		instance.items.addAll(list);
		instance.operationType = com.xxx.aecaysung.filemanager.R.id.menu_detail;
		instance.sourcePath = str;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		binding = null;
	}
	
	@Override
	public void clearViewCache() {
		viewCache.clear();
	}
}
