/*
 * Lists recent files, capped at visibleCount rows. When more items exist than that, the last
 * visible slot becomes a "more" tile. It shows a hidden-item count instead of a name, and tapping
 * it navigates to the Recent page. Each bind sets the name, the type icon and the view tag, then
 * asks ThumbnailLoader for a thumbnail. A RecentPaddingCallback resets the padding once that
 * thumbnail loads. A normal tap passes the item to the controller's listener and then refreshes
 * the recent list. A long press opens the Recent page with that item. MoreCountInflateListener
 * reads recentItems and visibleCount from here to build its count.
 */
package app.files.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileOperationListener;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.FormatUtils;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.thumbnail.ThumbnailLoader;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

public final class RecentAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentViewHolder holder = (RecentViewHolder) viewHolder;
        final AbsFileInfo recentInfo = this.recentItems.get(position);

        ((TextView) holder.recentNameLazy.getValue()).setText(recentInfo.name);
        FormatUtils.loadIcon(recentInfo, holder.getRecentThumb());
        // The padding of 50 is kept until the thumbnail loads. RecentPaddingCallback then keeps 50
        // for APK items and sets 0 for all others.
        holder.getRecentThumb().setPadding(50, 50, 50, 50);
        holder.getRecentThumb().setTag(recentInfo.path);


        ThumbnailLoader loader = ThumbnailLoader.getInstance(this.activity);
        Objects.requireNonNull(loader);
        int iconId;
        // iconId takes the item's typeCode inline, and the same value is passed to categoryOf for
        // the thumbnail category.
        loader.requestThumbnail(new ThumbnailLoader.ThumbnailInfo(holder.getRecentThumb(), recentInfo.path,
                iconId = recentInfo.typeCode, ThumbnailLoader.categoryOf(iconId),
                new RecentPaddingCallback(recentInfo, holder)));

        boolean isMore = this.isMoreItem(position);
        MoreCountInflateListener inflateListener = new MoreCountInflateListener(this);

        // The "more" view is inflated only once, on the last visible slot
        ViewStub stub = holder.moreStub;
        // After inflation getParent() is null, so each holder inflates its stub at most once.
        // Later binds toggle moreView and rewrite its count.
        if (stub != null && isMore && stub.getParent() != null) {
            stub.setOnInflateListener(inflateListener);
            // inflate() replaces the stub in the layout and fires MoreCountInflateListener, which
            // writes the count text on first inflation.
            holder.moreView = stub.inflate();
        } else if (isMore && holder.moreView != null) {
            // The holder already has its more view, so the listener is called directly to refresh
            // the count for the current list. The stub argument is not used by onInflate.
            inflateListener.onInflate(stub, holder.moreView);
        }

        View moreView = holder.moreView;
        if (moreView != null) {
            // Recycled holders that once showed the tile hide it again when bound to an ordinary
            // position.
            moreView.setVisibility(isMore ? View.VISIBLE : View.GONE);
        }

        ((TextView) holder.recentNameLazy.getValue()).setVisibility(isMore ? View.GONE : View.VISIBLE);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_recent_item, parent, false);
        return new RecentAdapter.RecentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int count = this.recentItems.size();
        // Example: with visibleCount 4 and 10 items the adapter reports 4 rows, and with 3 items
        // it reports 3. A visibleCount below 1 disables the cap and shows every item.
        boolean limited = 1 <= this.visibleCount && this.visibleCount < count;
        return limited ? this.visibleCount : count;
    }

    public final boolean isMoreItem(int position) {
        // Example: with visibleCount 4 and 10 items, position 3 is the tile.
        // MoreCountInflateListener then shows 10 - 4 + 1 = 7, because the tile's own item is
        // hidden too. With exactly 4 items there is no tile.
        return this.visibleCount == position + 1 && this.visibleCount < this.recentItems.size();
    }

    public final Activity activity;
    public final HomeController controller;
    public int visibleCount;

    public List<? extends AbsFileInfo> recentItems;

    public final class RecentViewHolder extends BaseViewHolder<AbsFileInfo> {

        public View moreView;

        /**
         * This field initializer runs after super(rootView), so rootView is already set when the
         * stub is looked up.
         */
        public final ViewStub moreStub = (ViewStub) rootView.findViewById(R.id.as_sub_list_more_stub);

        /**
         * Resolved with findViewById on the first getValue call and reused after that.
         */
        public final Lazy recentNameLazy;

        public final Lazy recentThumbLazy;

        @Override
        public void onClick(View v) {
            Objects.requireNonNull(v);
            if (FormatUtils.isClickAllowed(v.getId())) {
                // The tile navigates to the full Recent page instead of opening the item at its
                // position.
                if (RecentAdapter.this.isMoreItem(this.getBindingAdapterPosition())) {
                    RecentAdapter.this.controller.navigate(PageType.RECENT, "/Recent",
                            false, null);
                } else {
                    AbsFileInfo item = RecentAdapter.this.recentItems.get(this.getBindingAdapterPosition());
                    HomeController homeController = RecentAdapter.this.controller;
                    FileOperationListener listener = homeController.fileOperationListener;
                    Objects.requireNonNull(listener);
                    listener.onRecentItemClicked(item);
                    // updateRecentList runs after the click handler has handled the item.
                    homeController.updateRecentList();
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            HomeController homeController = RecentAdapter.this.controller;
            PageType pageType = PageType.RECENT;
            AbsFileInfo item = RecentAdapter.this.recentItems.get(this.getBindingAdapterPosition());
            FileOperationListener listener = homeController.fileOperationListener;
            Objects.requireNonNull(listener);
            listener.openPage(pageType, "/Recent", true, item);
            // Returning true consumes the long press, so onClick is not also delivered for the
            // same gesture.
            return true;
        }

        public final ImageView getRecentThumb() {
            return (ImageView) this.recentThumbLazy.getValue();
        }


        public RecentViewHolder(View rootView) {
            super(rootView);
            this.recentNameLazy = CoroutineUtils.lazy(
                    () -> (TextView) this.rootView.findViewById(R.id.recent_file_name));
            this.recentThumbLazy = CoroutineUtils.lazy(
                    () -> (ImageView) this.rootView.findViewById(R.id.recent_thumb_file));
        }
    }

    public RecentAdapter(Activity activity, HomeController controller) {
        super();
        this.activity = activity;
        this.controller = controller;
        // The immutable empty list gives zero rows until a real list is assigned.
        this.recentItems = Collections.emptyList();
        // The default shows four rows, or three items plus the tile when there are more than four.
        this.visibleCount = 4;
    }
}
