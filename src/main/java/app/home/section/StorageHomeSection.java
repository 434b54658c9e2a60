/*
 * Shows an internal storage card and an SD card card on the home screen and keeps their usage up
 * to date. The two entries are built lazily with their view ids and style resources. setRootView
 * binds each entry to its container and the shared click listener, then calls refresh. refresh
 * hides the SD card entry when no external storage is mounted and, for each shown entry, starts a
 * StorageUsageLoader on the IO dispatcher to fill in its usage. refresh needs setRootView to have
 * set every container first.
 */
package app.home.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.filemanager.controllers.CoroutineUtils;
import app.filetype.StorageVolumes;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;

public final class StorageHomeSection extends HomeSection {
    public final Lazy storageItemsLazy;

    /**
     * One storage card: type 0 is internal storage and any other value is external; mContainer is
     * null until setRootView binds it.
     */
    public final class StorageEntry {
        public LinearLayout mContainer;
        public final StorageStyle style;
        public final int mViewId;
        public final int type;

        public StorageEntry(int type, int viewId, StorageStyle data) {
            this.type = type;
            this.mViewId = viewId;
            this.style = data;
        }
    }

    /**
     * Resource ids for one card's icon, tint colour, title string, progress drawable and card
     * colour; the constructor takes them in a different order from the field declarations.
     */
    public final class StorageStyle {
        public final int cardColor;
        public final int tint;
        public final int icon;
        public final int title;
        public final int progress;

        public StorageStyle(int icon, int tint, int title, int progress, int cardColor) {
            this.icon = icon;
            this.tint = tint;
            this.title = title;
            this.progress = progress;
            this.cardColor = cardColor;
        }
    }

    @Override // app.home.section.HomeSection
    public void refresh() {
        Iterator<StorageEntry> it = ((ArrayList<StorageEntry>) this.storageItemsLazy.getValue()).iterator();
        while (it.hasNext()) {
            StorageEntry next = it.next();
            // Internal storage is shown regardless of mount state; only the SD card entry depends
            // on getStorageMounted.
            boolean isInternal = next.type == 0;
            if (!isInternal) {
                StorageVolumes.Companion companion = StorageVolumes.Companion;
                if (!companion.getStorageMounted()) {
                    next.mContainer.setVisibility(View.GONE);
                    continue;
                }
            }
            next.mContainer.setVisibility(View.VISIBLE);
            // Each call creates its own scope and loader, passing the entry, whether it is
            // internal, and this section.
            CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO()), null, null, (scope, continuation) -> new StorageUsageLoader(next, isInternal, this).updateView(continuation), 3, null);
        }
    }

    @Override // app.home.section.HomeSection
    public void setRootView(View view) {
        super.setRootView(view);
        Iterator<StorageEntry> it = ((ArrayList<StorageEntry>) this.storageItemsLazy.getValue()).iterator();
        while (it.hasNext()) {
            StorageEntry next = it.next();
            View containerView = getRootView().findViewById(next.mViewId);
            next.mContainer = (LinearLayout) containerView;
            next.mContainer.setOnClickListener(this.clickListener);
        }
        refresh();
    }

    public StorageHomeSection(HomeController homeController, FragmentActivity activity) {
        super(homeController, activity, false);
        this.storageItemsLazy = CoroutineUtils.lazy(() -> {
            ArrayList<StorageEntry> list = new ArrayList<>();
            list.add(new StorageEntry(0, R.id.internal_storage,
                    new StorageStyle(R.drawable.home_internal_storage,
                    R.color.internal_storage,
                    R.string.internal_storage,
                    R.drawable.custom_progressbar_internal_storage,
                    R.color.internal_storage_background)));
            list.add(new StorageEntry(1, R.id.sdcard_storage,
                    new StorageStyle(R.drawable.home_sdcard,
                    R.color.sd_card, R.string.sd_card,
                    R.drawable.custom_progressbar_sd_card,
                    R.color.sd_card_background)));
            return list;
        });
    }
}
