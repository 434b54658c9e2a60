package app.filemanager.ui.browse;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Pushes each new list straight into the result adapter, leaving view visibility unchanged.
 */
public final class FileListObserver2 implements Observer {
    public final SearchFragment fragment;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        fragment.resultAdapter.updateList(list);
    }

    public FileListObserver2(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
