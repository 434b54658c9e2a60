/*
 * Shared holder for a pending copy, move, extract or compress: MenuManager fills it, then reads it
 * back when operation_done is chosen.
 */
package app.filetype;

import app.fileinfo.AbsFileInfo;
import app.ui.dialog.DialogHost;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClipboardState {
	/**
	 * Not created eagerly; MenuManager creates it on first use.
	 */
	public static ClipboardState instance;
	
	public ArrayList<AbsFileInfo> items = new ArrayList<>();
	/**
	 * -1 means nothing is pending; otherwise it holds the menu id that filled it.
	 */
	public int operationType = -1;
	public String sourcePath = "";
	public HashMap<String, DialogHost.DialogCallback> dialogCallbacks = new HashMap<>();
	/**
	 * Only items, operationType and sourcePath are reset; dialogCallbacks keeps its entries.
	 */
	public final void clear() {
		this.items.clear();
		this.operationType = -1;
		this.sourcePath = "";
	}
}
