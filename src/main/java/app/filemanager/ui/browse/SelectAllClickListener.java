/*
 * Handles a select-all click. It acts only in choice mode, and in pick mode only when the list has
 * items. It flips between selecting and clearing every item through the list controller, redraws
 * the list and the toolbar, and logs an analytics event.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filemanager.controllers.AbsListController;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SelectAllClickListener implements View.OnClickListener {
    public final AbsListFragment fragment;
    public final View rootView;

    public SelectAllClickListener(AbsListFragment absListFragment, View view) {
        this.fragment = absListFragment;
        this.rootView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AbsListFragment fragment = this.fragment;
        if (fragment.getListController().isChoiceMode()) {
            boolean pickMode = fragment.getMainController().pickMode;
            // The empty check applies only in pick mode, so outside it a click on an empty list
            // still reaches selectFiles and the logging.
            if (!pickMode || !fragment.getListController().isListEmpty(pickMode)) {
                AbsListController controller;
                boolean selectAll;
                // Toggles between selecting and clearing every item.
                if (fragment.getListController().isAllSelected(pickMode)) {
                    controller = fragment.getListController();
                    selectAll = false;
                } else {
                    controller = fragment.getListController();
                    selectAll = true;
                }
                // The same pickMode flag given to isListEmpty and isAllSelected is passed here, so
                // all three calls are made with the same mode.
                controller.selectFiles(selectAll, pickMode);
                RecyclerView.Adapter adapter = fragment.getRecyclerView().getAdapter();
                if (adapter != null) {
                    // Every row is rebound because any number of check marks may have changed;
                    // with no adapter attached, the selection still changes but nothing is redrawn
                    // here.
                    adapter.notifyDataSetChanged();
                }
                fragment.updateToolbar(this.rootView);
                Context context = fragment.requireContext();
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                // The event is logged with an empty Bundle, so it carries no parameters.
                Bundle bundle = new Bundle();
                instance.logEvent("fm_click_select_all", bundle);
            }
        }
    }
}
