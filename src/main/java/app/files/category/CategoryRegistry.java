package app.files.category;

import android.content.Context;

import app.data.filter.ApkCategoryQuery;
import app.data.filter.AudioCategoryQuery;
import app.data.filter.CategoryQuery;
import app.data.filter.DocumentFilter;
import app.data.filter.DownloadCategoryQuery;
import app.data.filter.ImageCategoryQuery;
import app.data.filter.SearchQueryFilter;
import app.data.filter.VideoCategoryQuery;
import app.fileinfo.PageType;

import java.util.HashMap;

/**
 * One query per page type, each built with this registry's storage index, so every subclass gets
 * its own full set of queries.
 */
public abstract class CategoryRegistry {
    public final Context context;
    public final HashMap<PageType, CategoryQuery> categoryMap;

    public abstract int getStorageIndex();

    /**
     * getStorageIndex() runs here, before subclass fields are set, so overrides must return a
     * value that needs no instance state.
     */
    public CategoryRegistry(Context mContext) {
        context = mContext;
        categoryMap = new HashMap<>();
        categoryMap.put(PageType.SEARCH, new SearchQueryFilter(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_AUDIO, new AudioCategoryQuery(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_VIDEO, new VideoCategoryQuery(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_IMAGE, new ImageCategoryQuery(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_DOWNLOAD, new DownloadCategoryQuery(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_DOCUMENT, new DocumentFilter(getStorageIndex(), context));
        categoryMap.put(PageType.CATEGORY_APK, new ApkCategoryQuery(getStorageIndex(), context));
    }
}
