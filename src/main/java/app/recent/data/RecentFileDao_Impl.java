/*
 * Keeps RecentFileInfo records in a SQLite table managed by Room. The constructor builds two
 * adapters once. One writes a whole row of fourteen columns and replaces any row it conflicts
 * with; the other deletes a row by id. Each write method wraps its adapter call in its own
 * transaction. Each read method acquires a pooled query, binds its argument if it has one, copies
 * each cursor row into a new RecentFileInfo, and then closes the cursor and releases the query in
 * a finally block. The read methods differ only in their SQL: exact full-path match, LIKE pattern,
 * recency order with or without hidden rows, and the whole table unsorted.
 */
package app.recent.data;

import android.database.Cursor;

import app.fileinfo.RecentFileInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Store for recent-file rows in the `recent_files` table. Every read maps columns by name, so the
 * order of columns in `select *` does not matter. Reads and writes pair the fields to columns the
 * same way: typeCode with `_file_type`, itemCount with `_item_count`, and position with
 * `_storage_type`.
 */
@SuppressWarnings("unchecked")
public final class RecentFileDao_Impl implements FileInfoStore {
    /**
     * Both adapters are built on this database, and every query and transaction in this class runs
     * against it.
     */
    public final RoomDatabase database;
    /**
     * Used only by insert. The bind indexes in its bind method must stay in step with the column
     * list in its createQuery, or values land in the wrong columns.
     */
    public final EntityInsertionAdapter<RecentFileInfo> insertionAdapter;
    /**
     * Used by delete and deleteItems. Only recentId reaches the statement, so no other field of
     * the passed record affects which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<RecentFileInfo> deletionAdapter;

    public RecentFileDao_Impl(RoomDatabase database) {
        this.database = database;
        // Binds slots 1 to 14 in the same order as the column list in createQuery below: slot 3 is
        // `_full_path` and slot 4 is `_path`.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                RecentFileInfo fileInfo = (RecentFileInfo) entity;
                // Slot 1 feeds nullif(?, 0), so a recentId of 0 is stored as NULL and SQLite
                // chooses the id. For example, a record with recentId 0 gets a fresh id, while
                // recentId 7 targets the row with id 7.
                statement.bindLong(1, fileInfo.recentId);
                statement.bindLong(2, fileInfo.accessTime);
                String path = fileInfo.path;
                // Each nullable string is checked, so a null field is written as SQL NULL instead
                // of being passed to bindString.
                if (path == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, path);
                }

                // parentPath goes to `_path`, not `_full_path`. The readers below reverse this
                // same pairing.
                String parentPath = fileInfo.parentPath;
                if (parentPath == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, parentPath);
                }

                String name = fileInfo.name;
                if (name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, name);
                }

                String extension = fileInfo.extension;
                if (extension == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, extension);
                }

                String mimeType = fileInfo.mimeType;
                if (mimeType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, mimeType);
                }

                // size and lastModified are bound as longs and read back with getLong, so their
                // full range survives a round trip.
                statement.bindLong(8, fileInfo.size);
                statement.bindLong(9, fileInfo.lastModified);
                statement.bindLong(10, fileInfo.typeCode);
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                statement.bindLong(11, (long) (fileInfo.isDirectory ? 1 : 0));
                statement.bindLong(12, (long) (fileInfo.isHidden ? 1 : 0));
                statement.bindLong(13, fileInfo.itemCount);
                statement.bindLong(14, fileInfo.position);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is deleted and
                // this row is written in its place. Re-inserting a record with an existing id
                // therefore overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `recent_files` (`_recent_id`,`_date_add_to_recent`,`_full_path`,`_path`,`_name`,`_ext`,`_mime_type`,`_size`,`_date_modified`,`_file_type`,`_is_directory`,`_is_hidden`,`_item_count`,`_storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The only placeholder in the delete statement, so the rest of the entity is never
                // read here.
                statement.bindLong(1, ((RecentFileInfo) entity).recentId);
            }

            @Override
            public String createQuery() {
                // A record whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `recent_files` WHERE `_recent_id` = ?";
            }
        };
    }

    @Override
    public RecentFileInfo findByFullPath(String path) {
        // The second argument is the number of placeholders. The query object comes from a shared
        // pool and must be released after use, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recent_files where _full_path = ?", 1);
        // A null path binds NULL. In SQL, `_full_path = NULL` is never true, so this lookup then
        // returns null.
        if (path == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, path);
        }

        this.database.assertNotSuspendingTransaction();
        RecentFileInfo fileInfo = null;
        // The false argument asks Room not to copy the cursor into memory first, so rows are read
        // straight from the live cursor.
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // Column indexes are looked up by name once, before any row is read. A missing column
            // throws here instead of producing a half-filled record.
            int columnRecentId = CursorUtil.getColumnIndexOrThrow(cursor, "_recent_id");
            int columnAddToRecent = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_recent");
            int columnFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
            int columnPath = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
            int columnExt = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
            int columnMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
            int columnSize = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            int columnModified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
            int columnFileType = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
            int columnIsDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
            int columnIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
            int columnItemCount = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
            int columnStorageType = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");

            // Only the first row is mapped. If several rows share this full path, SQLite decides
            // which one comes first. With no match, fileInfo stays null and null is returned.
            if (cursor.moveToFirst()) {
                fileInfo = new RecentFileInfo();
                fileInfo.recentId = cursor.getLong(columnRecentId);
                fileInfo.accessTime = cursor.getLong(columnAddToRecent);
                // The `_full_path` column fills path, while `_path` below fills parentPath,
                // matching the way the insert adapter binds them.
                if (cursor.isNull(columnFullPath)) {
                    fileInfo.path = null;
                } else {
                    fileInfo.path = cursor.getString(columnFullPath);
                }

                fileInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
                fileInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                fileInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
                fileInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
                fileInfo.size = cursor.getLong(columnSize);
                fileInfo.lastModified = cursor.getLong(columnModified);
                // These three columns are read with getInt, so the fields receive int values even
                // though the insert adapter binds them with bindLong.
                fileInfo.typeCode = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.itemCount = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);
            }

            return fileInfo;
        } finally {
            // Both cleanup steps run in finally, even when mapping throws. This returns the pooled
            // query and frees the cursor on every path.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the row id that SQLite reports for the written row. For a recentId of 0 this is the
     * new id that SQLite assigned, so callers can store it back on the record.
     */
    @Override
    public long insert(RecentFileInfo fileInfo) {
        // The call to endTransaction() sits in finally so it runs on every path, while setTransactionSuccessful() is reached only
        // after the statement has executed and its slot has been handed back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long insertResult;
        try {
            // The value returned is the new row id; the shared statement is released on every path.
            insertResult = this.insertionAdapter.insertAndReturnId(fileInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertResult;
    }

    @Override
    public List<RecentFileInfo> getAll() {
        // Skips rows with `_is_hidden` nonzero and puts the newest `_date_add_to_recent` first.
        // For example, rows timed 300 (hidden), 200 and 100 come back as 200, then 100.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recent_files where _is_hidden = 0 ORDER BY _date_add_to_recent DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int columnRecentId = CursorUtil.getColumnIndexOrThrow(cursor, "_recent_id");
            int columnAddToRecent = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_recent");
            int columnFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
            int columnPath = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
            int columnExt = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
            int columnMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
            int columnSize = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            int columnModified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
            int columnFileType = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
            int columnIsDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
            int columnIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
            int columnItemCount = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
            int columnStorageType = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");

            // Sized from the row count, so adding rows never has to grow the list.
            List<RecentFileInfo> resultList = new ArrayList<>(cursor.getCount());

            // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
            // An empty result skips the loop and returns an empty list, never null.
            while (cursor.moveToNext()) {
                RecentFileInfo fileInfo = new RecentFileInfo();
                fileInfo.recentId = cursor.getLong(columnRecentId);
                fileInfo.accessTime = cursor.getLong(columnAddToRecent);
                if (cursor.isNull(columnFullPath)) {
                    fileInfo.path = null;
                } else {
                    fileInfo.path = cursor.getString(columnFullPath);
                }

                fileInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
                fileInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                fileInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
                fileInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
                fileInfo.size = cursor.getLong(columnSize);
                fileInfo.lastModified = cursor.getLong(columnModified);
                fileInfo.typeCode = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.itemCount = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                // Each row gets its own RecentFileInfo, so changing one returned record does not
                // affect the others.
                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<RecentFileInfo> getByParentPath(String parentPath) {
        // The argument is used as a LIKE pattern exactly as given, with no wildcards added. A
        // caller passing "/sdcard/Download/%" gets "/sdcard/Download/a.txt" and also deeper paths
        // such as "/sdcard/Download/x/b.txt". A pattern without % matches only the exact path,
        // ignoring ASCII letter case. An underscore in the argument matches any single character.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recent_files where _full_path like ?", 1);
        // A null argument makes `LIKE NULL` yield NULL for every row, so the method returns an
        // empty list.
        if (parentPath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, parentPath);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int columnRecentId = CursorUtil.getColumnIndexOrThrow(cursor, "_recent_id");
            int columnAddToRecent = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_recent");
            int columnFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
            int columnPath = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
            int columnExt = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
            int columnMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
            int columnSize = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            int columnModified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
            int columnFileType = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
            int columnIsDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
            int columnIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
            int columnItemCount = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
            int columnStorageType = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");

            List<RecentFileInfo> resultList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                RecentFileInfo fileInfo = new RecentFileInfo();
                fileInfo.recentId = cursor.getLong(columnRecentId);
                fileInfo.accessTime = cursor.getLong(columnAddToRecent);

                if (cursor.isNull(columnFullPath)) {
                    fileInfo.path = null;
                } else {
                    fileInfo.path = cursor.getString(columnFullPath);
                }

                fileInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
                fileInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                fileInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
                fileInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
                fileInfo.size = cursor.getLong(columnSize);
                fileInfo.lastModified = cursor.getLong(columnModified);
                fileInfo.typeCode = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.itemCount = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<RecentFileInfo> getRecent() {
        // Same ordering as getAll but with no hidden filter. With the rows timed 300 (hidden), 200
        // and 100, this returns all three, starting with 300.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recent_files ORDER BY _date_add_to_recent DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int columnRecentId = CursorUtil.getColumnIndexOrThrow(cursor, "_recent_id");
            int columnAddToRecent = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_recent");
            int columnFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
            int columnPath = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
            int columnExt = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
            int columnMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
            int columnSize = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            int columnModified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
            int columnFileType = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
            int columnIsDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
            int columnIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
            int columnItemCount = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
            int columnStorageType = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");

            // Capacity matches the row count, as in the other list readers.
            List<RecentFileInfo> resultList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                RecentFileInfo fileInfo = new RecentFileInfo();
                fileInfo.recentId = cursor.getLong(columnRecentId);
                fileInfo.accessTime = cursor.getLong(columnAddToRecent);
                if (cursor.isNull(columnFullPath)) {
                    fileInfo.path = null;
                } else {
                    fileInfo.path = cursor.getString(columnFullPath);
                }

                fileInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
                fileInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                fileInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
                fileInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
                fileInfo.size = cursor.getLong(columnSize);
                fileInfo.lastModified = cursor.getLong(columnModified);
                fileInfo.typeCode = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.itemCount = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                // Hidden rows are included here, with isHidden set to true, so callers that show
                // the list must filter them out themselves if needed.
                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<RecentFileInfo> getFavorites() {
        // No WHERE or ORDER BY clause: this returns every row of the table, hidden ones included,
        // in whatever order SQLite produces.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recent_files", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int columnRecentId = CursorUtil.getColumnIndexOrThrow(cursor, "_recent_id");
            int columnAddToRecent = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_recent");
            int columnFullPath = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
            int columnPath = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
            int columnExt = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
            int columnMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
            int columnSize = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            int columnModified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
            int columnFileType = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
            int columnIsDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
            int columnIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
            int columnItemCount = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
            int columnStorageType = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");

            // The mapping below is the same as in the other readers, so a column change must be
            // made in all five read methods.
            List<RecentFileInfo> resultList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                RecentFileInfo fileInfo = new RecentFileInfo();
                fileInfo.recentId = cursor.getLong(columnRecentId);
                fileInfo.accessTime = cursor.getLong(columnAddToRecent);
                if (cursor.isNull(columnFullPath)) {
                    fileInfo.path = null;
                } else {
                    fileInfo.path = cursor.getString(columnFullPath);
                }

                fileInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
                fileInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                fileInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
                fileInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
                fileInfo.size = cursor.getLong(columnSize);
                fileInfo.lastModified = cursor.getLong(columnModified);
                fileInfo.typeCode = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.itemCount = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteItems(List<RecentFileInfo> fileInfoList) {
        // Same structure as insert: setTransactionSuccessful() is reached only if the adapter call returns, and endTransaction()
        // always runs.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Runs the delete statement once per list element inside the one transaction. If any
            // delete throws, the deletes already done in this call are rolled back. An empty list
            // commits a transaction that changed nothing.
            this.deletionAdapter.handleMultiple(fileInfoList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(RecentFileInfo fileInfo) {
        // Removes the single row whose `_recent_id` equals fileInfo.recentId, inside the same
        // transaction steps as the other writes.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Deletes by recentId alone. A record whose id was never stored, such as one still at
            // 0, matches no row and changes nothing.
            this.deletionAdapter.handle(fileInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
