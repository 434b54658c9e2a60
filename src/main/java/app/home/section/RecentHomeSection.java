/*
 * Shows the recent files list on the home screen from the controller's recent-items LiveData.
 * startObserving registers an observer tied to the root view's lifecycle owner. Each emitted list
 * either hides the section or is diffed into a lazily created RecentAdapter. refresh asks the
 * controller to reload the list, which then arrives through that observer. setRootView must run
 * first, and the root view must have a view-tree lifecycle owner, or the requireNonNull calls
 * throw.
 */
package app.home.section;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.files.list.RecentAdapter;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.FileDiffCallback;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

public final class RecentHomeSection extends HomeSection {
    /**
     * Creates one RecentAdapter on first use and returns the same instance afterwards, so each
     * diff compares against the list set by the previous update.
     */
    public final Lazy adapterLazy;

    @Override // app.home.section.HomeSection
    public void refresh() {
        this.homeController.updateRecentList();
    }

    @Override // app.home.section.HomeSection
    public void setRootView(View view) {
        super.setRootView(view);
        if (this.isCompact) {
            getRootView().findViewById(R.id.recent_home).setVisibility(View.GONE);
        }
    }

    @Override // app.home.section.HomeSection
    public void stopObserving() {
        LiveData recentItems = this.homeController.getRecentItems();
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(getRootView());
        Objects.requireNonNull(owner);
        // removeObservers drops every observer registered with this owner, not only the one added
        // in startObserving; in compact mode the section added none.
        recentItems.removeObservers(owner);
    }

    public RecentHomeSection(HomeController homeController, FragmentActivity activity, boolean isCompact) {
        super(homeController, activity, isCompact);
        this.adapterLazy = CoroutineUtils.lazy(() -> new RecentAdapter(this.activity, this.homeController));
    }

    @Override // app.home.section.HomeSection
    public void startObserving() {
        if (!this.isCompact) {
            LiveData recentItems = this.homeController.getRecentItems();
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(getRootView());
            Objects.requireNonNull(owner);
            recentItems.observe(owner, new Observer() {
                @Override
                public void onChanged(Object o) {
                    List list = (List) o;
                    // True when the list is null or empty.
                    // Example: an empty list hides the section.
                    if (list == null || list.isEmpty()) {
                        getRootView().findViewById(R.id.recent_home).setVisibility(View.GONE);
                    } else {
                        getRootView().findViewById(R.id.recent_home).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = (RecyclerView) getRootView().findViewById(R.id.recent_home).findViewById(R.id.rvRecentHome);
                        recyclerView.setAdapter((RecentAdapter) adapterLazy.getValue());
                        // The same adapter is set again on each update; the diff below then
                        // notifies it only of the changed positions.
                        recyclerView.setHasFixedSize(true);
                        RecentAdapter adapter = (RecentAdapter) adapterLazy.getValue();
                        // diff against the items currently shown, then swap in the new list
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileDiffCallback<>(adapter.recentItems, list));
                        adapter.recentItems = list;
                        diffResult.dispatchUpdatesTo(adapter);
                    }
                }
            });
        }
    }
}
