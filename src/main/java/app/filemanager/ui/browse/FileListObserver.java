/*
 * Bound to one fragment's root view. Each emission updates, in order, the empty text, the adapter,
 * the scroll position, and then the menu and toolbar.
 */
package app.filemanager.ui.browse;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.fileinfo.AbsFileInfo;
import app.files.list.FileListAdapter;

import com.xxx.aecaysung.filemanager.R;

import java.util.List;

/**
 * Hands each new list of the page to its adapter. The empty message shows only for an empty list
 * that is not a load still running; the list goes back to the first row saved when a folder was
 * opened from it, and the menu and toolbar follow the new list.
 */
public final class FileListObserver implements Observer<List<AbsFileInfo>> {
    public final View rootView;
    public final FileListFragment fragment;

    public FileListObserver(View rootView, FileListFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<AbsFileInfo> list) {
        boolean isEmpty = list.isEmpty();
        ((TextView) rootView.findViewById(R.id.tv_empty)).setVisibility(
                isEmpty && !fragment.getListController().isLoading() ? View.VISIBLE : View.GONE);
        // The adapter must be a FileListAdapter; any other type fails the cast with
        // ClassCastException.
        RecyclerView recyclerView = fragment.getRecyclerView();
        ((FileListAdapter) recyclerView.getAdapter()).updateList(list);
        if (!isEmpty) {
            // Clamped to the last row: a saved position of 40 with 10 rows scrolls to row 9. An
            // empty list skips the scroll, because size minus one would be -1.
            recyclerView.scrollToPosition(Math.min(fragment.getPageInfo().position, list.size() - 1));
        }
        // Makes the activity prepare its menu again, so menu items see the new list.
        fragment.requireActivity().invalidateOptionsMenu();
        fragment.updateToolbar(rootView);
    }
}
