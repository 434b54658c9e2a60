package app.filemanager.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.filemanager.util.FilePreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;

/**
 * Opens the sort-type popup on the clicked view with the stored type checked, then logs the click.
 */
public final class SortMenuClickListener implements View.OnClickListener {
    public final FileListFragment fragment;

    public SortMenuClickListener(FileListFragment fileListFragment) {
        this.fragment = fileListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FileListFragment fragment = this.fragment;
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(view.getContext(), R.style.popupMenu), view);
        popup.getMenuInflater().inflate(R.menu.sort_type_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        Context context = view.getContext();
        // Stored type 1 maps to time, 2 to type and 3 to size. Any other value, 0 included, falls
        // back to name.
        int sortType = FilePreferences.getSortType(context);
        // Marks the currently stored sort type as checked.
        menu.findItem(sortType != 1 ? sortType != 2 ? sortType != 3 ? R.id.sort_by_name : R.id.sort_by_size : R.id.sort_by_type
                : R.id.sort_by_time).setChecked(true);
        // The anchor view and fragment go to the menu listener, which hands the picked item on to
        // FileListFragment.
        popup.setOnMenuItemClickListener(new SortTypeMenuListener(view, fragment));
        // Throws "MenuPopupHelper cannot be used without an anchor" when the view is not attached.
        popup.show();
        Context analyticsContext = fragment.requireContext();
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(analyticsContext);
        Bundle bundle = new Bundle();
        // Logged with an empty bundle once the popup is set up.
        instance.logEvent("fm_click_sort_type", bundle);
    }
}
