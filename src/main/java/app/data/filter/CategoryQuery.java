/*
 * Base for the media-store category listings. A subclass supplies the content URI and may narrow
 * hasExtension. query() builds the SQL selection, runs it with the shared projection and turns
 * each kept row into an ApkInfo. query() must run before readFileInfo, because it fills
 * columnIndices from the open cursor that readFileInfo then reads. The selection limits rows to
 * this instance's storage root and drops rows under either trash path or without a MIME type. It
 * can also add a target folder or, for downloads on versions before Q, the Downloads directory.
 */
package app.data.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.fileinfo.ApkInfo;
import app.filemanager.util.StoragePaths;
import app.filetype.EntryValueFunction;
import app.filetype.FileType;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public abstract class CategoryQuery {
    /**
     * Columns requested from the resolver; query() looks up the index of each name on every new
     * cursor.
     */
    public static String[] projection = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE};
    /**
     * Picks the root path that every selection starts from, through StoragePaths.getRootPath, and
     * becomes each ApkInfo's position.
     */
    public final int storageIndex;
    public final Context context;
    /**
     * Maps a column name to its cursor index and is overwritten by every query() call.
     * readFileInfo unboxes these values, so reading a row before the map is filled fails on a null
     * index.
     */
    public final HashMap<String, Integer> columnIndices;

    public abstract Uri getUri();

    /**
     * True when the last '.' comes after the last '/', so the final name segment has a dot.
     * "/a/b.c" gives 2 - 4 < 0 and passes. "/a.b/c" gives 4 - 2 and fails. A path with neither
     * character gives -1 - -1 = 0 and also fails.
     */
    public boolean hasExtension(String filePath) {
        return filePath.lastIndexOf('/')
                - filePath.lastIndexOf('.') < 0;
    }

    public final ApkInfo readFileInfo(Cursor cursor) {
        ApkInfo fileInfo = new ApkInfo();
        String filePath = cursor.getString(columnIndices.get(MediaStore.Files.FileColumns.DATA));
        fileInfo.setSize(cursor.getLong(columnIndices.get(MediaStore.Files.FileColumns.SIZE)));
        // The media store keeps DATE_MODIFIED in seconds; multiplying by 1000 gives the
        // milliseconds ApkInfo holds.
        fileInfo.setLastModified(1000L * cursor.getLong(columnIndices
                .get(MediaStore.Files.FileColumns.DATE_MODIFIED)));
        String mime = cursor.getString(columnIndices.get(MediaStore.Files.FileColumns.MIME_TYPE));
        // A row with no MIME type is marked as a directory; the "|| false" does not change the
        // result.
        fileInfo.setDirectory(null == mime || false);
        fileInfo.setPath(filePath);
        fileInfo.setPosition(storageIndex);
        // Parse name and parent path.
        int pos = filePath.lastIndexOf(File.separatorChar);
        String name = null;
        if (pos < 0) {
            // Cannot find separator
            fileInfo.setParentPath("");
            name = filePath;
        } else {
            String parentPath = filePath.substring(0, pos);
            fileInfo.setParentPath(parentPath);
            name = filePath.substring(pos + 1);
        }
        // The length check avoids charAt on an empty name, which a path ending in the separator
        // produces.
        fileInfo.setHidden(name.length() != 0 && name.charAt(0) == '.');
        String extension = FileType.getExtension(filePath);
        fileInfo.setName(name);
        fileInfo.setExtension(extension);
        // The null MIME type is replaced only after the directory flag above has been set from it.
        if (mime == null) {
            mime = "application/octet-stream";
        }
        fileInfo.setMimeType(mime);

        String ext = fileInfo.getExtension();
        Intrinsics.checkNotNull(ext);
        // A fixed locale keeps the upper-cased lookup key the same in every device language. A
        // null extension has already thrown at the check above.
        Locale locale = Locale.ENGLISH;
        String upperCase = ext.toUpperCase(locale);
        // Extensions that FileType does not know get type code 0.
        Object orElse = Optional.ofNullable(FileType.findByExtension(upperCase)).map(EntryValueFunction.INSTANCE
        ).orElse(0);
        fileInfo.setTypeCode(((Number) orElse).intValue());
        return fileInfo;
    }

    /**
     * Lists the whole category from the media store: the rows of getUri() that match
     * buildSelection(null, false) and pass hasExtension. The cursor is closed on every path.
     */
    public final List<ApkInfo> query() {
        ArrayList<ApkInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getUri(), projection, buildSelection(null, false), null, null);
        if (cursor != null) {
            try {
                for (String column : projection) {
                    columnIndices.put(column, cursor.getColumnIndex(column));
                }
                while (cursor.moveToNext()) {
                    // Rows are filtered by the subclass's hasExtension before any ApkInfo is
                    // built. Under the base rule, paths whose last segment has no dot are skipped.
                    if (hasExtension(cursor.getString(columnIndices.get(MediaStore.Files.FileColumns.DATA)))) {
                        list.add(readFileInfo(cursor));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public String buildSelection(Bundle bundle, boolean includeTarget) {
        StringBuilder selection = new StringBuilder();
        // With a root of "/r" this starts "_data LIKE '/r/%'", so only rows below that root match.
        // The two NOT LIKE terms drop rows under either trash path, whatever this query's storage
        // index is.
        selection.append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '")
                .append(StoragePaths.getRootPath(storageIndex))
                .append("/%'")
                .append(" AND ")
                .append(MediaStore.Files.FileColumns.DATA)
                .append(" NOT LIKE '")
                .append(StoragePaths.getTrashPath(0))
                .append("/%'")
                .append(" AND ")
                .append(MediaStore.Files.FileColumns.DATA)
                .append(" NOT LIKE '")
                .append(StoragePaths.getTrashPath(1))
                .append("/%'")
                .append(" AND ")
                .append(MediaStore.Files.FileColumns.MIME_TYPE)
                .append(" IS NOT NULL");
        if (includeTarget) {
            // includeTarget requires a non-null bundle. Its target_path narrows the match to rows
            // below that folder.
            Intrinsics.checkNotNull(bundle);
            String path = bundle.getString("target_path");
            // Double single quotes so the path stays inside the SQL literal.
            String escapedPath = path == null ? null : path.replace("'", "''");
            selection.append(" AND ")
                    .append(MediaStore.Files.FileColumns.DATA)
                    .append(" LIKE '")
                    .append(escapedPath)
                    .append("/%'");
        } else {
            // Only a download query on versions before Q gets the Downloads folder term; from Q
            // on, no folder term is added here.
            if (this instanceof DownloadCategoryQuery && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                selection.append(" AND ")
                        .append(MediaStore.Files.FileColumns.DATA)
                        .append(" LIKE '")
                        .append(((DownloadCategoryQuery) this).downloadDir)
                        .append("/%'");
            }
        }
        return selection.toString();
    }

    public CategoryQuery(int storageIndex, Context mContext) {
        this.storageIndex = storageIndex;
        context = mContext;
        columnIndices = new HashMap<>();
    }
}
