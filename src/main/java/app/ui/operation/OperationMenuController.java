/*
 * Handles taps on the bottom operation menu by passing supported item ids to the MainController's
 * MenuManager. It keeps a table that maps each menu id to an icon and a label. The menu container,
 * "done" view, menu map and clipboard state are all lazy, so nothing is looked up until a getter
 * first asks for it. The constructor fills the map at once, which forces the map lazy during
 * construction.
 */
package app.ui.operation;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.filetype.ClipboardState;
import app.filetype.MenuManager;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.FormatUtils;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.MainController;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

import kotlin.Lazy;

import java.util.HashMap;

public final class OperationMenuController implements View.OnClickListener {
    public final Activity activity;
    public final MainController mainController;
    /**
     * Views found by id in the activity; the lookup runs on first getValue, so the activity's
     * layout must hold these ids by then.
     */
    public final Lazy containerLazy;
    public final Lazy operationDoneLazy;
    /**
     * Shared with getMenuMap; the map is created the first time the constructor calls getMenuMap.
     */
    public final Lazy menuMapLazy;
    public final Lazy clipboardStateLazy;

    @Override
    public void onClick(View view) {
        Object position = mainController.bottomViewType.getValue();
        // -1 in bottomViewType means no bottom menu is active, so taps are ignored; a null value
        // would throw when unboxed, so it must always be set.
        if (((Integer) position).intValue() == -1) {
            return;
        }
        // Only ids accepted by FormatUtils.isSupportedId reach the menu manager; with no menuManager
        // set, the tap is dropped.
        if (FormatUtils.isSupportedId(view.getId())) {
            MenuManager menuManager = mainController.menuManager;
            if (menuManager != null) {
                // The second argument is always null from this path.
                menuManager.onMenuSelected(view.getId(), null);
            }
        }
    }

    public OperationMenuController(Activity activity, MainController mainController) {
        this.activity = activity;
        this.mainController = mainController;
        // Lambdas capture this, so the lookups use the activity given to this constructor whenever
        // they finally run.
        containerLazy = CoroutineUtils.lazy(
                () -> (LinearLayoutCompat) this.activity.findViewById(R.id.bottom_menu_container));
        operationDoneLazy = CoroutineUtils.lazy(
                () -> (CustomTextView) this.activity.findViewById(R.id.operation_done));
        menuMapLazy = CoroutineUtils.lazy(MenuMapFactory.INSTANCE);
        clipboardStateLazy = CoroutineUtils.lazy(HelperFactory.INSTANCE);

        // Seven entries are added in total; a later put with the same id would replace the earlier
        // entry.
        getMenuMap().put(R.id.menu_copy, new MenuItemInfo(
                R.drawable.bottom_copy_menu,
                R.string.copy
        ));

        getMenuMap().put(R.id.menu_move, new MenuItemInfo(
                R.drawable.bottom_move_menu,
                R.string.move
        ));

        getMenuMap().put(R.id.menu_share, new MenuItemInfo(
                R.drawable.bottom_share_menu,
                R.string.share
        ));

        getMenuMap().put(R.id.menu_restore, new MenuItemInfo(
                R.drawable.bottom_restore_menu,
                R.string.restore
        ));

        getMenuMap().put(R.id.menu_detail, new MenuItemInfo(
                R.drawable.bottom_detail_menu,
                R.string.detail
        ));

        getMenuMap().put(R.id.menu_delete, new MenuItemInfo(
                R.drawable.bottom_delete_menu,
                R.string.delete
        ));

        // Done reuses the delete icon and differs only in its label.
        getMenuMap().put(R.id.menu_done, new MenuItemInfo(
                R.drawable.bottom_delete_menu,
                R.string.done
        ));
    }

    /**
     * Each call returns the same map instance held by the lazy, so changes made through one call
     * are seen by all later calls.
     */
    public final HashMap<Integer, MenuItemInfo> getMenuMap() {
        return (HashMap) menuMapLazy.getValue();
    }

    /**
     * Forces HelperFactory on first call, so this returns the shared static ClipboardState.
     */
    public final ClipboardState getClipboardState() {
        return (ClipboardState) clipboardStateLazy.getValue();
    }

    public final LinearLayoutCompat getContainer() {
        return (LinearLayoutCompat) containerLazy.getValue();
    }

    public final CustomTextView getOperationDone() {
        return (CustomTextView) operationDoneLazy.getValue();
    }

    /**
     * Pairs a drawable resource with a string resource for one bottom-menu item.
     */
    public static final class MenuItemInfo {
        public final int iconRes;
        public final int labelRes;

        public MenuItemInfo(int iconRes, int labelRes) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }
}
