/*
 * Observes an integer bottom-view type and reconfigures the activity's operation menu to match. A
 * value of 1 shows the regular menu, 2 shows the operation bar for the clipboard selection, and -1
 * hides the bar. Null or any other value leaves the menu untouched. For 1, each entry in the menu
 * map is shown or hidden by mode, then gets the menu as its click listener plus its icon and
 * label. For 2, the done button is labelled from the clipboard's operation type, and an
 * OperationViewObserver is registered on currentPageType. A later -1 removes every observer
 * registered under that owner.
 */
package app.ui.main;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.FormatUtils;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.thumbnail.ThumbnailLoader;
import app.ui.operation.OperationMenuController;
import app.ui.operation.OperationViewObserver;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

import java.util.Map;
import java.util.Objects;

public final class BottomViewObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        // A non-Integer value throws ClassCastException here. Null passes through and is filtered
        // by the checks below.
        Integer viewType = (Integer) value;
        AppExtensionsKt.getLogger(this.activity).log("BottomViewType is Changed to " + viewType);
        if (viewType != null && viewType == 1) {
            // Show the regular bottom menu with the items that fit the current page
            OperationMenuController menu = this.activity.getOperationMenu();
            menu.getContainer().setVisibility(View.VISIBLE);
            menu.getContainer().setAnimation(
                    AnimationUtils.loadAnimation(menu.activity, R.anim.bottom_menu_start_fade_up_animation));
            ((LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_menu_view)).setVisibility(View.VISIBLE);
            ((LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_operation_view)).setVisibility(View.GONE);
            // currentPageType must already hold a value when type 1 arrives, otherwise this throws
            // NullPointerException.
            PageType pageType = (PageType) Objects.requireNonNull(menu.mainController.currentPageType.getValue());
            for (Map.Entry<Integer, OperationMenuController.MenuItemInfo> entry : menu.getMenuMap().entrySet()) {
                LinearLayout item;
                int visibility;
                // Pick mode is checked before the trash test, so on a trash page in pick mode only
                // Done is shown.
                if (menu.mainController.pickMode) {
                    item = (LinearLayout) menu.getContainer().findViewById(entry.getKey());
                    visibility = entry.getKey() == R.id.menu_done ? View.VISIBLE : View.GONE;
                } else if (pageType.isTrash()) {
                    item = (LinearLayout) menu.getContainer().findViewById(entry.getKey());
                    int id = entry.getKey();
                    // Trash pages keep only restore, detail and delete. Every other entry is
                    // hidden.
                    visibility = id == R.id.menu_restore || id == R.id.menu_detail || id == R.id.menu_delete
                            ? View.VISIBLE : View.GONE;
                } else {
                    item = (LinearLayout) menu.getContainer().findViewById(entry.getKey());
                    int id = entry.getKey();
                    // Ordinary pages keep copy, move, share, detail and delete.
                    visibility = id == R.id.menu_copy || id == R.id.menu_move || id == R.id.menu_share
                            || id == R.id.menu_detail || id == R.id.menu_delete ? View.VISIBLE : View.GONE;
                }
                item.setVisibility(visibility);
                LinearLayout itemView = (LinearLayout) menu.getContainer().findViewById(entry.getKey());
                // Every entry gets the listener, hidden ones included, so visibility alone decides
                // what can be tapped.
                itemView.setOnClickListener(menu);
                // In pick mode the entry shows only its label, in bold, with the icon hidden.
                if (menu.mainController.pickMode) {
                    ((ImageView) itemView.findViewById(R.id.bottom_icon)).setVisibility(View.GONE);
                    ((CustomTextView) itemView.findViewById(R.id.bottom_text)).setTypeface(Typeface.DEFAULT_BOLD);
                }
                ((ImageView) itemView.findViewById(R.id.bottom_icon)).setImageResource(entry.getValue().iconRes);
                ((CustomTextView) itemView.findViewById(R.id.bottom_text))
                        .setText(menu.activity.getString(entry.getValue().labelRes));
            }
        } else if (viewType != null && viewType == 2) {
            // Show the paste/extract/compress bar for the saved selection
            OperationMenuController menu = this.activity.getOperationMenu();
            menu.getContainer().setVisibility(View.VISIBLE);
            ((LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_menu_view)).setVisibility(View.GONE);
            ((LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_operation_view)).setVisibility(View.VISIBLE);
            menu.getOperationDone().setOnClickListener(menu);
            TextView button = menu.getOperationDone();
            // The operation type is compared with view ids. Any value other than compress, extract
            // or move is labelled copy here.
            int operationId = menu.getClipboardState().operationType;
            String label;
            if (operationId == R.id.compress) {
                label = menu.activity.getString(R.string.compress_here);
            } else if (operationId == R.id.extract) {
                label = menu.activity.getString(R.string.extract_here);
            } else if (operationId == R.id.menu_move) {
                label = menu.activity.getString(R.string.move_here);
            } else {
                label = menu.activity.getString(R.string.copy_here);
            }
            button.setText(label);
            ((CustomTextView) menu.getContainer().findViewById(R.id.operation_cancel)).setOnClickListener(menu);
            ((CustomTextView) menu.getContainer().findViewById(R.id.bottom_operation_number_item))
                    .setText(menu.getClipboardState().items.size() + " "
                            + menu.activity.getString(R.string.item_count));
            ImageView thumb = (ImageView) menu.getContainer().findViewById(R.id.bottom_operation_thumnail);
            // Exactly one item shows its type icon and then its thumbnail. Zero or several items
            // show the many-files drawable instead.
            if (menu.getClipboardState().items.size() == 1) {
                AbsFileInfo fileInfo = (AbsFileInfo) menu.getClipboardState().items.get(0);
                FormatUtils.loadIcon(fileInfo, thumb);
                thumb.setTag(fileInfo.path);
                ThumbnailLoader.Companion companion = ThumbnailLoader.Companion;
                ThumbnailLoader loader = ThumbnailLoader.getInstance(menu.activity);
                Objects.requireNonNull(loader);
                int iconId;
                // The null callback means the thumbnail padding is left as loadIcon set it.
                loader.requestThumbnail(new ThumbnailLoader.ThumbnailInfo(thumb, fileInfo.path,
                        iconId = fileInfo.typeCode, ThumbnailLoader.categoryOf(iconId), null));
            } else {
                thumb.setImageResource(R.drawable.ic_many_files_detail);
            }
            LiveData currentPageType = menu.mainController.currentPageType;
            LinearLayoutCompat operationView =
                    (LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_operation_view);
            // The owner is taken from the view tree. requireNonNull throws if the bar is not
            // attached under a lifecycle owner.
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(operationView);
            Objects.requireNonNull(owner);
            currentPageType.observe(owner, new OperationViewObserver(menu));
        } else if (viewType != null && viewType == -1) {
            // Stop following the page type and hide the bottom bar
            OperationMenuController menu = this.activity.getOperationMenu();
            LiveData currentPageType = menu.mainController.currentPageType;
            LinearLayoutCompat operationView =
                    (LinearLayoutCompat) menu.getContainer().findViewById(R.id.bottom_operation_view);
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(operationView);
            Objects.requireNonNull(owner);
            // removeObservers clears every observer on currentPageType tied to this owner, not
            // only those added by type 2.
            currentPageType.removeObservers(owner);
            menu.getContainer().setVisibility(View.GONE);
            menu.getContainer().setAnimation(
                    AnimationUtils.loadAnimation(menu.activity, R.anim.bottom_menu_end_fade_down_animation));
        }

    }

    public BottomViewObserver(MainActivity activity) {
        this.activity = activity;
    }
}
