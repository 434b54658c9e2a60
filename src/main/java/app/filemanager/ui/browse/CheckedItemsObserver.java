/*
 * Reacts to each new set of checked items: it rebuilds the options menu, moves the bottom menu
 * into or out of selection through the main controller, queues a one-shot share-visibility update
 * for the next layout of the menu container, and then redraws the toolbar from the root view given
 * at construction.
 */
package app.filemanager.ui.browse;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import app.filemanager.util.AppExtensionsKt;

import com.xxx.aecaysung.filemanager.R;

import java.util.HashSet;

public final class CheckedItemsObserver implements Observer {
    public final AbsListFragment fragment;
    public final View rootView;

    public CheckedItemsObserver(AbsListFragment absListFragment, View view) {
        this.fragment = absListFragment;
        this.rootView = view;
    }

    @Override
    public final void onChanged(Object obj) {
        AbsListFragment fragment = this.fragment;
        // The observed value must be a HashSet; any other type throws ClassCastException here.
        HashSet checkedItems = (HashSet) obj;
        fragment.requireActivity().invalidateOptionsMenu();
        // An empty set with the bottom menu shown leaves selection. A non-empty set with it hidden
        // sets bottomViewType to 1. Every other case changes neither.
        if (((LinearLayoutCompat) fragment.getOperationMenu().getContainer().findViewById(R.id.bottom_menu_view)).isShown() && checkedItems.isEmpty()) {
            fragment.getMainController().resetState();
        } else if (!((LinearLayoutCompat) fragment.getOperationMenu().getContainer().findViewById(R.id.bottom_menu_view)).isShown()) {
            if (!checkedItems.isEmpty()) {
                AppExtensionsKt.postValueSafely(fragment.getMainController().bottomViewType, 1);
            }
        }
        // The equals call is made on the constant, so a null bottomViewType counts as not 2 and
        // still queues the listener; pick mode always skips it.
        if (!Integer.valueOf(2).equals(fragment.getMainController().bottomViewType.getValue()) && !fragment.getMainController().pickMode) {
            fragment.getOperationMenu().getContainer().getViewTreeObserver().addOnGlobalLayoutListener(new ShareMenuVisibilityListener(fragment, checkedItems));
        }
        // Runs last, so the toolbar is drawn after the menu and controller state above have
        // changed.
        fragment.updateToolbar(this.rootView);
    }
}
