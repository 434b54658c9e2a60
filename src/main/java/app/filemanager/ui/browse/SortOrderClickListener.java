/*
 * Flips the stored sort order between 0 and 1 on each click. It sets the arrow icon in the root
 * view to match the new value, saves that value to FilePreferences and logs an analytics event.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.filemanager.util.FilePreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;

public final class SortOrderClickListener implements View.OnClickListener {
    public final FileListFragment fragment;
    public final View rootView;

    public SortOrderClickListener(FileListFragment fileListFragment, View view) {
        this.fragment = fileListFragment;
        this.rootView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileListFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        int sortOrder = FilePreferences.getSortOrder(context);
        // The icon is looked up in the root view given at construction, not in the clicked view.
        ImageView sortOrderView = (ImageView) this.rootView.findViewById(R.id.sort_order);
        Context prefsContext;
        int newSortOrder;
        // Flips the sort order and updates the arrow icon to match.
        if (sortOrder == 0) {
            sortOrderView.setImageResource(R.drawable.ic_arrow_up);
            prefsContext = fragment.requireContext();
            newSortOrder = 1;
        } else {
            sortOrderView.setImageResource(R.drawable.ic_arrow_down);
            prefsContext = fragment.requireContext();
            newSortOrder = 0;
        }
        // The icon is already set before the new value is written.
        FilePreferences.setSortOrder(prefsContext, newSortOrder);
        Context analyticsContext = fragment.requireContext();
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(analyticsContext);
        Bundle bundle = new Bundle();
        instance.logEvent("fm_click_order_type", bundle);
    }
}
