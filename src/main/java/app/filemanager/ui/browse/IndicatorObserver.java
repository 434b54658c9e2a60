/*
 * Observes the controller's list of path segments and redraws the path indicator bar from it.
 */
package app.filemanager.ui.browse;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.files.list.PathIndicatorAdapter;

import com.xxx.aecaysung.filemanager.R;

import java.util.List;

/**
 * Fills the path bar with the controller's path stack, root first, and scrolls it to the last
 * segment, the current folder.
 */
public final class IndicatorObserver implements Observer<List<String>> {
    public final View rootView;

    public IndicatorObserver(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onChanged(List<String> paths) {
        // The bar is looked up on every change, so rootView must contain
        // filelist_indicator_recyclerview with a PathIndicatorAdapter already set on it.
        RecyclerView indicatorView = rootView.findViewById(R.id.filelist_indicator_recyclerview);
        PathIndicatorAdapter adapter = (PathIndicatorAdapter) indicatorView.getAdapter();
        adapter.paths = paths;
        adapter.notifyDataSetChanged();
        // An empty list is not scrolled, since size - 1 would be -1; with three segments the bar
        // scrolls to index 2.
        if (!paths.isEmpty()) {
            indicatorView.scrollToPosition(paths.size() - 1);
        }
    }
}
