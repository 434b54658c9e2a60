package app.filemanager.ui.browse;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.filemanager.util.StateUtils;

import com.xxx.aecaysung.filemanager.R;

import java.util.HashSet;

/**
 * Runs on each new checked set and keeps the menu, the selection mode and the views in step with
 * it.
 */
public final class CheckedItemsObserver implements b.o.s {
    public final AbsListFragment fragment;
    public final View rootView;

    public CheckedItemsObserver(AbsListFragment absListFragment, View view) {
        this.fragment = absListFragment;
        this.rootView = view;
    }

    @Override
    public final void a(Object obj) {
        AbsListFragment fragment = this.fragment;
        HashSet checkedItems = (HashSet) obj;
        fragment.F0().invalidateOptionsMenu();
        // An empty set with the bottom menu shown leaves selection. A non-empty set with it hidden
        // sets menuState to 1. Every other case changes neither.
        if (((LinearLayoutCompat) fragment.getOperationMenu().getMenuView().findViewById(R.id.bottom_menu_view)).isShown() && checkedItems.isEmpty()) {
            fragment.getSharedViewModel().exitSelection();
        } else if (!((LinearLayoutCompat) fragment.getOperationMenu().getMenuView().findViewById(R.id.bottom_menu_view)).isShown()) {
            if (!checkedItems.isEmpty()) {
                StateUtils.setState(fragment.getSharedViewModel().menuState, 1);
            }
        }
        // Share visibility is only updated outside the host's active mode and outside pick mode.
        if (!fragment.getHostViewModel().modeState.isActive() && !fragment.getSharedViewModel().pickMode) {
            fragment.getOperationMenu().getMenuView().getViewTreeObserver().addOnGlobalLayoutListener(new ShareMenuVisibilityListener(fragment, checkedItems));
        }
        fragment.updateSelectionViews(this.rootView);
    }
}
