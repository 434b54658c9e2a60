/*
 * Each tap flips one filter value on the shared SearchController. It then repaints every chip from
 * the controller's two filter fields and asks the controller to rebuild its results.
 */
package app.filemanager.ui.browse;

import android.view.View;

import app.filemanager.util.FileFilters;

import com.xxx.aecaysung.filemanager.controllers.SearchController;

/**
 * A tap on a search filter chip. The chip's tag is its FilterInfo: codes 0 to 2 are the time
 * filters and 3 to 8 the type filters, one of each kind at a time. Tapping the chosen chip again
 * clears that kind (-1). The chips show the choice as their selected state, and the search runs
 * again with it.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public FilterClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FileFilters.FilterInfo filter = (FileFilters.FilterInfo) view.getTag();
        SearchController controller = fragment.getListController();
        if (filter.type <= 2) {
            // Example: with timeFilter at 1, a tap on chip 1 gives -1, and a later tap on chip 2
            // gives 2, replacing the choice rather than adding to it.
            controller.timeFilter = controller.timeFilter == filter.type ? -1 : filter.type;
        } else {
            controller.categoryFilter = controller.categoryFilter == filter.type ? -1 : filter.type;
        }
        for (FileFilters.FilterInfo info : FileFilters.allFilters) {
            // Filters with no view are skipped; a chip is selected when its type equals either
            // current choice.
            if (info.view != null) {
                info.view.setSelected(info.type == controller.timeFilter || info.type == controller.categoryFilter);
            }
        }
        controller.buildResultArgs();
    }
}
