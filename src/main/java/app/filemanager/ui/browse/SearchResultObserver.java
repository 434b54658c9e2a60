/*
 * Reacts to each new search result list. It switches between the result list and the empty-result
 * text, refreshes the activity's options menu, and hands the list to the fragment's adapter.
 */
package app.filemanager.ui.browse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.xxx.aecaysung.filemanager.R;

import java.util.List;

public final class SearchResultObserver implements Observer {
    public final View rootView;
    public final SearchFragment fragment;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        // A null list is treated like an empty one: the list view is hidden and the empty text
        // shown.
        boolean hasResult = list != null && !list.isEmpty();
        ((RecyclerView) rootView.findViewById(R.id.search_list)).setVisibility(!hasResult ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_search_empty)).setVisibility(!hasResult ? View.VISIBLE : View.GONE);
        // The menu is rebuilt on every update, whether or not there are results.
        fragment.requireActivity().invalidateOptionsMenu();
        // The list is passed on even when null or empty, so the adapter must accept both.
        fragment.resultAdapter.updateList(list);
        // The toolbar is refreshed only when there is at least one result.
        if (hasResult) {
            fragment.updateToolbar(rootView);
        }
    }

    public SearchResultObserver(View rootView, SearchFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }
}
