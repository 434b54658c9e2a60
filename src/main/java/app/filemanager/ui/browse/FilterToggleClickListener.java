/*
 * Toggles a search fragment's filter panel open or closed when clicked. On closing, it shows a
 * one-line summary of the active time and category filters taken from the fragment's list
 * controller. On opening, it hides that summary. It also swaps the arrow icon and dismisses the
 * keyboard.
 */
package app.filemanager.ui.browse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.filemanager.util.FileFilters;

import com.xxx.aecaysung.filemanager.R;

public final class FilterToggleClickListener implements View.OnClickListener {
    public final View rootView;
    public final SearchFragment fragment;

    @Override
    public final void onClick(View view) {
        // The panel's visibility before the click decides the direction: if it is shown now, this
        // click closes it.
        boolean isFilterOpen = ((LinearLayoutCompat) rootView.findViewById(R.id.filter_container)).isShown();
        if (isFilterOpen) {
            // Show a summary of the selected filters while the panel is collapsed
            ((TextView) rootView.findViewById(R.id.filter_value)).setVisibility(View.VISIBLE);
            // Label parts are appended in order: time first, then category, so the ", " goes only
            // between two present labels.
            StringBuilder builder = new StringBuilder("");
            int dateIndex = fragment.getListController().timeFilter;
            int typeIndex = fragment.getListController().categoryFilter;
            // -1 means no filter of that kind; with dateIndex 2 and typeIndex -1 the summary is
            // just the label for 2, with both set it reads "label2, label5" for indices 2 and 5.
            if (dateIndex != -1) {
                FileFilters filters = FileFilters.INSTANCE;
                Context context = fragment.requireContext();
                builder.append(filters.getFilterLabel(context, dateIndex));
                if (typeIndex != -1) {
                    builder.append(", ");
                }
            }
            if (typeIndex != -1) {
                FileFilters filters = FileFilters.INSTANCE;
                Context context = fragment.requireContext();
                builder.append(filters.getFilterLabel(context, typeIndex));
            }
            ((TextView) rootView.findViewById(R.id.filter_value)).setText(builder.toString());
        } else {
            ((TextView) rootView.findViewById(R.id.filter_value)).setVisibility(View.GONE);
        }
        ((LinearLayoutCompat) rootView.findViewById(R.id.filter_container))
                .setVisibility(isFilterOpen ? View.GONE : View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.filter_arrow)).setImageResource(
                isFilterOpen ? R.drawable.ic_down_arrow_search : R.drawable.ic_up_arrow_search);
        // Runs in both directions, so the keyboard closes whether the panel opens or shuts.
        fragment.hideKeyboard();
    }

    public FilterToggleClickListener(View rootView, SearchFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }
}
