/*
 * An observer that passes every emitted value, as a List, to the search fragment's resultAdapter.
 */
package app.filemanager.ui.browse;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Pushes each new list straight into the result adapter, leaving view visibility unchanged.
 */
public final class SearchResultAdapterObserver implements Observer {
    public final SearchFragment fragment;

    @Override
    public final void onChanged(Object value) {
        // A value that is not a List throws ClassCastException at this cast.
        List list = (List) value;
        fragment.resultAdapter.updateList(list);
    }

    public SearchResultAdapterObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
