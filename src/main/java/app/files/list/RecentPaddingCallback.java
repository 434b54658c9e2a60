/*
 * Thumbnail-loaded callback for one recent row. When the loader finishes, it sets the holder's
 * thumbnail padding to 50 on each side for APK items and to 0 otherwise. This replaces the padding
 * of 50 set at bind time.
 */
package app.files.list;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.FileTypes;
import app.thumbnail.ThumbnailLoader;

public final class RecentPaddingCallback implements ThumbnailLoader.Callback {
    public final AbsFileInfo item;
    public final RecentAdapter.RecentViewHolder holder;

    @Override
    public void onLoaded() {
        int padding = FileTypes.PaddingPolicy.isApk(this.item.typeCode) ? 50 : 0;
        this.holder.getRecentThumb().setPadding(padding, padding, padding, padding);
    }

    public RecentPaddingCallback(AbsFileInfo item, RecentAdapter.RecentViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }
}
