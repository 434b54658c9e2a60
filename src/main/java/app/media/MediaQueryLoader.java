/*
 * Collects ApkInfo entries from MediaStore by asking each registered category registry, in index
 * order, for the query that matches a page type and concatenating what each query returns. The
 * constructor fills the registry array at keys 0 and 1. queryFiles takes each registry's
 * CategoryQuery, builds its selection from the bundle, runs it through the content resolver with
 * the shared projection, and turns each cursor row into an ApkInfo with readFileInfo. Column
 * indices are written into the query's columnIndices map before any row is read, because the
 * target-folder filter looks the DATA column up there.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import app.filemanager.controllers.CoroutineUtils;
import app.files.category.AllFilesCategory;
import app.files.category.CategoryRegistry;
import app.files.category.MediaCategory;
import app.data.filter.CategoryQuery;
import app.fileinfo.ApkInfo;
import app.fileinfo.PageType;
import app.filemanager.util.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MediaQueryLoader {
    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    public static Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * MediaStore.Downloads exists only from API 29, so on older devices downloads are queried
     * through the generic files URI.
     */
    public static Uri downloadsUri = Build.VERSION.SDK_INT < 29 ? filesUri : MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    public final Context context;
    /**
     * Walked by position with valueAt, which follows ascending key order, so key 0's results
     * always come before key 1's in the returned list.
     */
    public final SparseArray<CategoryRegistry> loaders;

    public final List<ApkInfo> queryFiles(final PageType pageType, final Bundle bundle, final boolean includeTarget) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        final ArrayList result = new ArrayList();
        final SparseArray<CategoryRegistry> loaders = this.loaders;
        final int size = loaders.size();
        // With no registries the loop is skipped and an empty list is returned; otherwise the
        // while/break pattern visits positions 0 through size-1.
        if (size > 0) {
            int i = 0;
            while (true) {
                final int next = i + 1;
                final CategoryRegistry valueAt = loaders.valueAt(i);
                Objects.requireNonNull(valueAt);
                // Every registry must map the requested pageType, or checkNotNull throws and the
                // whole call fails rather than skipping that registry.
                Object o = valueAt.categoryMap.get(pageType);
                Intrinsics.checkNotNull(o);
                CategoryQuery query = (CategoryQuery)o;
                ArrayList<ApkInfo> list = new ArrayList<ApkInfo>();
                // A null selection means this category adds nothing; the same selection is built
                // again with the same arguments for the actual query.
                if (query.buildSelection(bundle, includeTarget) != null) {
                    Uri mUri = query.getUri();
                    // Without a URI the category is logged and skipped, and its empty list is
                    // still appended below.
                    if (mUri == null) {
                        AppExtensionsKt.getLogger(query).log("Invalid token 'SampleUser'");
                    }
                    else {
                        // No selection arguments or sort order are passed, so the selection string
                        // must be complete on its own and row order is whatever the provider
                        // returns.
                        Cursor cursor = query.context.getContentResolver().query(mUri, CategoryQuery.projection, query.buildSelection(bundle, includeTarget), null, null);
                        if (cursor != null) {
                            try {
                                final String[] index = CategoryQuery.projection;
                                int i2 = index.length;
                                for (int j = 0; j < i2; ++j) {
                                    String column = index[j];
                                    // A projection column the cursor lacks is stored as -1.
                                    query.columnIndices.put(column, cursor.getColumnIndex(column));
                                }
                                while (cursor.moveToNext()) {
                                    if (includeTarget) {
                                        // only direct children of the target folder are kept
                                        o = query.columnIndices.get(MediaStore.Files.FileColumns.DATA);
                                        Intrinsics.checkNotNull(o);
                                        Intrinsics.checkNotNullExpressionValue(o, "mIndices[MediaStore.Files.FileColumns.DATA]!!");
                                        String filePath = cursor.getString(((Number)o).intValue());
                                        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
                                        // For "/sdcard/Download/a.apk" the parent is
                                        // "/sdcard/Download"; a path with no '/' makes lastIndexOf
                                        // return -1 and substring throw.
                                        String parentPath = filePath.substring(0, filePath.lastIndexOf('/'));
                                        Intrinsics.checkNotNullExpressionValue(parentPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        // In includeTarget mode the bundle must be non-null and supply
                                        // target_path, and each row must also pass accept.
                                        Intrinsics.checkNotNull(bundle);
                                        // The comparison is exact, so a target_path of
                                        // "/sdcard/Download/" with a trailing slash never matches
                                        // "/sdcard/Download".
                                        if (!Intrinsics.areEqual(parentPath, bundle.getString("target_path")) || !query.hasExtension(filePath)) {
                                            continue;
                                        }
                                    }
                                    ApkInfo readFileInfo = query.readFileInfo(cursor);
                                    list.add(readFileInfo);
                                }
                            }
                            catch (Throwable e) {
                                // The cursor is handed to closeFinally together with the error,
                                // and the error is then rethrown, ending the whole query.
                                CoroutineUtils.closeFinally(cursor, e);
                                throw e;
                            }
                            // Reached only after every row has been read without error; null marks
                            // the normal close.
                            CoroutineUtils.closeFinally(cursor, null);
                        }
                    }
                }
                result.addAll(list);
                if (next >= size) {
                    break;
                }
                i = next;
            }
        }
        return result;
    }

    public MediaQueryLoader(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        SparseArray<CategoryRegistry> loaders = new SparseArray<CategoryRegistry>();
        loaders.append(0, new AllFilesCategory(mContext));
        loaders.append(1, new MediaCategory(mContext));
        this.loaders = loaders;
    }
}
