/*
 * Holds the views of dialog_detail in final fields, set once by the constructor, plus the items
 * variable. inflate builds the binding from the layout. The concrete subclass's setItems takes the
 * list to show, so callers can bind through this type alone.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xxx.aecaysung.filemanager.R;

import java.util.ArrayList;

import app.fileinfo.AbsFileInfo;

/**
 * Base of the dialog_detail binding: the bound views and the items variable; DetailDialogBinding
 * binds them.
 */
public abstract class DetailDialogBindingBase extends ViewDataBinding {
	/**
	 * Each view argument is stored in the field of the same name, except btnOkDetail, which is
	 * kept as closeButton.
	 */
	public DetailDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView btnOkDetail, TextView detailDate, TextView detailFile, TextView detailFileSize, TextView detailFullPath, LinearLayoutCompat layoutSize, TextView sizeOnSdCard, ImageView storageImage, TextView tvFileNameDetail, TextView tvSizeDetail, TextView tvSizeDetailAll, TextView tvTitleDetail) {
		super(_bindingComponent, _root, _localFieldCount);
		this.closeButton = btnOkDetail;
		this.detailDate = detailDate;
		this.detailFile = detailFile;
		this.detailFileSize = detailFileSize;
		this.detailFullPath = detailFullPath;
		this.sizeOnSdCard = sizeOnSdCard;
		this.storageImage = storageImage;
		this.tvFileNameDetail = tvFileNameDetail;
		this.tvSizeDetail = tvSizeDetail;
		this.tvSizeDetailAll = tvSizeDetailAll;
		this.tvTitleDetail = tvTitleDetail;
	}
	
	public final TextView closeButton;
	public final TextView detailDate;
	public final TextView detailFile;
	public final TextView detailFileSize;
	public final TextView detailFullPath;
	public final TextView sizeOnSdCard;
	public final ImageView storageImage;
	public final TextView tvFileNameDetail;
	public final TextView tvSizeDetail;
	public final TextView tvSizeDetailAll;
	public final TextView tvTitleDetail;
	
	/**
	 * Null until assigned, since Java gives object fields no other default.
	 */
	public ArrayList<AbsFileInfo> items;
	
	public abstract void setItems(ArrayList<AbsFileInfo> items);
	
	/**
	 * Inflates dialog_detail with DataBindingUtil's default component, with root and attachToRoot
	 * working as in LayoutInflater.inflate. The generic result is cast to this type, so the mapper
	 * must give a subclass of it for this layout.
	 */
	public static DetailDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
