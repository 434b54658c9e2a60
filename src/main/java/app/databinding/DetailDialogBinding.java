/*
 * Binds a detail dialog layout to one list of file-info items. setItems, or setVariable with
 * BR.items, stores the list, marks it dirty and requests a rebind; executeBindings then hands that
 * same list to DetailBottomBinder for each of ten views. mDirtyFlags is the shared state and every
 * access to it is synchronized on the binding: bit 1 means the list changed and bit 2 means rebind
 * everything. The constructor maps the views, sets bit 2 and requests the first pass, so the views
 * are bound once even if setItems is never called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.BR;
import com.xxx.aecaysung.filemanager.R;

import java.util.ArrayList;

import app.fileinfo.AbsFileInfo;
import app.ui.binding.DetailBottomBinder;

public class DetailDialogBinding extends DetailDialogBindingBase {
	
	/**
	 * Extra layout ids with their slots in the mapBindings array; the views in slots 11 and 12
	 * take no bound values.
	 */
	public static final SparseIntArray VIEW_IDS;
	
	public final LinearLayoutCompat rootLayout;
	public long mDirtyFlags = -1L;
	
	static {
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.layout_size, 11);
		VIEW_IDS.put(R.id.btn_ok_detail, 12);
	}
	
	public DetailDialogBinding(DataBindingComponent _bindingComponent, View _root) {
		// There are 13 slots: 0 is the root, 1 to 10 are found through the layout's binding tags,
		// and 11 and 12 through VIEW_IDS.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, null, VIEW_IDS));
	}
	
	// Takes the views mapped once by the public constructor.
	private DetailDialogBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
		super(_bindingComponent, _root, 0, (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[4], (LinearLayoutCompat) bindings[11], (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[3]);
		// Clears the binding tags that mapBindings used to find each bound view.
		detailDate.setTag(null);
		detailFile.setTag(null);
		detailFileSize.setTag(null);
		detailFullPath.setTag(null);
		rootLayout = (LinearLayoutCompat) bindings[0];
		rootLayout.setTag(null);
		sizeOnSdCard.setTag(null);
		storageImage.setTag(null);
		tvFileNameDetail.setTag(null);
		tvSizeDetail.setTag(null);
		tvSizeDetailAll.setTag(null);
		tvTitleDetail.setTag(null);
		// Registers this binding on its root view so it can be looked up from that view later.
		_root.setTag(R.id.dataBinding, this);
		synchronized(this) {
			mDirtyFlags = 2L;
		}
		requestRebind();
	}
	
	@Override
	public void setItems(ArrayList<AbsFileInfo> items) {
		this.items = items;
		synchronized(this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.items);
		requestRebind();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 2L;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.items == variableId) {
			setItems((ArrayList<AbsFileInfo>) variable);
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
		ArrayList<AbsFileInfo> items;
		synchronized(this) {
			// Flags are copied and cleared under the lock, so a setItems call made during the pass
			// sets a fresh bit and gets a pass of its own.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		items = this.items;
		// Mask 3 covers bit 1 (items) and bit 2 (full rebind); after setItems alone, 1 & 3 is
		// nonzero and all ten views are rebound.
		if((dirtyFlags & 3L) != 0L) {
			DetailBottomBinder.bindDetailBottom(detailDate, items);
			DetailBottomBinder.bindDetailBottom(detailFile, items);
			DetailBottomBinder.bindDetailBottom(detailFileSize, items);
			DetailBottomBinder.bindDetailBottom(detailFullPath, items);
			DetailBottomBinder.bindDetailBottom(sizeOnSdCard, items);
			DetailBottomBinder.bindDetailBottom(storageImage, items);
			DetailBottomBinder.bindDetailBottom(tvFileNameDetail, items);
			DetailBottomBinder.bindDetailBottom(tvSizeDetail, items);
			DetailBottomBinder.bindDetailBottom(tvSizeDetailAll, items);
			DetailBottomBinder.bindDetailBottom(tvTitleDetail, items);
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
