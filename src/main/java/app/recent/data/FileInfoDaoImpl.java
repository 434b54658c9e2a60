/*
 * Room-backed implementation of FileInfoDao that stores ApkInfo objects in the file_info table.
 * Three reusable statements are built once in the constructor: an insert that replaces a
 * conflicting row, an update matched on _full_path, and a LIKE delete on _path. Every method first
 * runs Room's check that this blocking call is not made inside a suspending transaction. Each
 * write runs in its own transaction, committed only when setTransactionSuccessful is reached, so a
 * throwing write is rolled back. Lookups read through cursors closed in finally, mapping columns
 * back to ApkInfo fields with the same pairing the binders use.
 */
package app.recent.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fileinfo.ApkInfo;

import java.util.ArrayList;
import java.util.List;

public final class FileInfoDaoImpl implements FileInfoDao {
    /**
     * All statements, queries and transactions go through this one database.
     */
    public final RoomDatabase database;

    /**
     * Binds ApkInfo fields to the twelve INSERT placeholders; used by both insert and insertAll.
     */
    public final EntityInsertionAdapter<ApkInfo> insertionAdapter;

    /**
     * Shares the insert's twelve-column binding and adds the full path again as a thirteenth
     * argument for the WHERE clause; used by update.
     */
    public final EntityDeletionOrUpdateAdapter<ApkInfo> updateAdapter;

    /**
     * One compiled delete statement reused across calls; each acquire must be paired with a
     * release, as deleteByPath does.
     */
    public final SharedSQLiteStatement deleteQuery;

    public FileInfoDaoImpl(RoomDatabase _database) {
        this.database = _database;
        this.insertionAdapter = new EntityInsertionAdapter<ApkInfo>(_database) {
            @Override
            public String createQuery() {
                // OR REPLACE means an entry that clashes with an existing row under a uniqueness
                // constraint overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `file_info` (`_full_path`,`_path`,`_name`,`_ext`,`_mime_type`,`_size`,`_date_modified`,`_file_type`,`_is_directory`,`_is_hidden`,`_item_count`,`_storage_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ApkInfo value) {
                // Null strings bind as SQL NULL; numbers always bind, and booleans bind as 1 or 0.
                // The pairing is path to _full_path, typeCode to _file_type, itemCount to _item_count
                // and position to _storage_type. The readers below use the same pairing, so change
                // both together.
                if (value.path == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.path);
                }
                if (value.parentPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.parentPath);
                }
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.extension == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.extension);
                }
                if (value.mimeType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.mimeType);
                }
                statement.bindLong(6, value.size);
                statement.bindLong(7, value.lastModified);
                statement.bindLong(8, (long) value.typeCode);
                statement.bindLong(9, value.isDirectory ? 1 : 0);
                statement.bindLong(10, value.isHidden ? 1 : 0);
                statement.bindLong(11, (long) value.itemCount);
                statement.bindLong(12, (long) value.position);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ApkInfo>(_database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement. The row is found by
                // its current _full_path, so an update cannot move an entry to a new full path. An
                // entry with a null path matches no row, because NULL = NULL is not true in SQL.
                return "UPDATE OR ABORT `file_info` SET `_full_path` = ?,`_path` = ?,`_name` = ?,`_ext` = ?,`_mime_type` = ?,`_size` = ?,`_date_modified` = ?,`_file_type` = ?,`_is_directory` = ?,`_is_hidden` = ?,`_item_count` = ?,`_storage_type` = ? WHERE `_full_path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ApkInfo value) {
                if (value.path == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.path);
                }
                if (value.parentPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.parentPath);
                }
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.extension == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.extension);
                }
                if (value.mimeType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.mimeType);
                }
                statement.bindLong(6, value.size);
                statement.bindLong(7, value.lastModified);
                statement.bindLong(8, (long) value.typeCode);
                statement.bindLong(9, value.isDirectory ? 1 : 0);
                statement.bindLong(10, value.isHidden ? 1 : 0);
                statement.bindLong(11, (long) value.itemCount);
                statement.bindLong(12, (long) value.position);
                // Parameter 13 is the WHERE key, bound from the same path as parameter 1.
                if (value.path == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.path);
                }
            }
        };
        this.deleteQuery = new SharedSQLiteStatement(_database) {
            @Override
            public String createQuery() {
                // LIKE compares against _path, the parent-path column, not _full_path, so the
                // delete removes the rows whose parent path matches. A % or _ in the argument acts
                // as a wildcard, and SQLite's LIKE ignores ASCII case by default.
                return "delete from file_info where _path like ?";
            }
        };
    }

    @Override
    public void insertAll(List<ApkInfo> fileInfos) {
        this.database.assertNotSuspendingTransaction();
        // The whole batch is one transaction: if any row throws, none of the list is kept.
        this.database.beginTransaction();
        try {
            // One compiled statement is reused for every item and handed back through release() in
            // finally, even if a row throws.
            this.insertionAdapter.insert(fileInfos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ApkInfo findByFullPath(String fullPath) {
        // Room's pooled query object with one argument slot; release() in finally returns it to
        // the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from file_info where _full_path =?", 1);
        _statement.bindString(1, fullPath);
        this.database.assertNotSuspendingTransaction();
        ApkInfo apkInfo = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails if SELECT * lacks a column, unlike readEntity, which
            // tolerates missing ones.
            int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "_full_path");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "_path");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "_name");
            int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "_ext");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "_mime_type");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "_date_modified");
            int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_file_type");
            int _cursorIndexOfIsDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "_is_directory");
            int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "_is_hidden");
            int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_item_count");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "_storage_type");
            // Only the first matching row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                apkInfo = new ApkInfo();
                if (_cursor.isNull(_cursorIndexOfFullPath)) {
                    apkInfo.path = null;
                } else {
                    apkInfo.path = _cursor.getString(_cursorIndexOfFullPath);
                }
                apkInfo.parentPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                apkInfo.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                apkInfo.extension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
                apkInfo.mimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
                apkInfo.size = _cursor.getLong(_cursorIndexOfSize);
                apkInfo.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
                apkInfo.typeCode = _cursor.getInt(_cursorIndexOfTypeCode);
                // Booleans are stored as integers, so any nonzero value reads as true.
                apkInfo.isDirectory = _cursor.getInt(_cursorIndexOfIsDirectory) != 0;
                apkInfo.isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                apkInfo.itemCount = _cursor.getInt(_cursorIndexOfItemCount);
                apkInfo.position = _cursor.getInt(_cursorIndexOfPosition);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return apkInfo;
    }

    @Override
    public void deleteByPath(String path) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and released in finally
        // whether or not the delete succeeds.
        SupportSQLiteStatement _stmt = this.deleteQuery.acquire();
        _stmt.bindString(1, path);
        this.database.beginTransaction();
        try {
            // The count of removed rows is discarded; deleting nothing is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteQuery.release(_stmt);
        }
    }

    /**
     * Maps the cursor's current row to an ApkInfo. getColumnIndex returns -1 for an absent column,
     * and that field then keeps ApkInfo's default, so a raw query may select only some columns.
     * For example, a query returning only _full_path and _name yields objects with just path and
     * name set.
     */
    public final ApkInfo readEntity(Cursor cursor) {
        int columnFullPath = cursor.getColumnIndex("_full_path");
        int columnPath = cursor.getColumnIndex("_path");
        int columnName = cursor.getColumnIndex("_name");
        int columnExt = cursor.getColumnIndex("_ext");
        int columnMimeType = cursor.getColumnIndex("_mime_type");
        int columnSize = cursor.getColumnIndex("_size");
        int columnModified = cursor.getColumnIndex("_date_modified");
        int columnFileType = cursor.getColumnIndex("_file_type");
        int columnIsDirectory = cursor.getColumnIndex("_is_directory");
        int columnIsHidden = cursor.getColumnIndex("_is_hidden");
        int columnItemCount = cursor.getColumnIndex("_item_count");
        int columnStorageType = cursor.getColumnIndex("_storage_type");

        ApkInfo apkInfo = new ApkInfo();
        if (columnFullPath != -1) {
            if (cursor.isNull(columnFullPath)) {
                apkInfo.path = null;
            } else {
                apkInfo.path = cursor.getString(columnFullPath);
            }
        }
        if (columnPath != -1) {
            apkInfo.parentPath = cursor.isNull(columnPath) ? null : cursor.getString(columnPath);
        }
        if (columnName != -1) {
            apkInfo.name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
        }
        if (columnExt != -1) {
            apkInfo.extension = cursor.isNull(columnExt) ? null : cursor.getString(columnExt);
        }
        if (columnMimeType != -1) {
            apkInfo.mimeType = cursor.isNull(columnMimeType) ? null : cursor.getString(columnMimeType);
        }
        if (columnSize != -1) {
            apkInfo.size = cursor.getLong(columnSize);
        }
        if (columnModified != -1) {
            apkInfo.lastModified = cursor.getLong(columnModified);
        }
        if (columnFileType != -1) {
            apkInfo.typeCode = cursor.getInt(columnFileType);
        }
        if (columnIsDirectory != -1) {
            apkInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
        }
        if (columnIsHidden != -1) {
            apkInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
        }
        if (columnItemCount != -1) {
            apkInfo.itemCount = cursor.getInt(columnItemCount);
        }
        if (columnStorageType != -1) {
            apkInfo.position = cursor.getInt(columnStorageType);
        }
        return apkInfo;
    }

    @Override
    public void update(ApkInfo fileInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE keyed on the entry's full path; when no row matches, nothing
            // changes and no error is raised.
            this.updateAdapter.handle(fileInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(ApkInfo fileInfo) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Single insert with the same replace-on-conflict rule as insertAll.
            this.insertionAdapter.insert(fileInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ApkInfo> queryAll(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        // Runs the caller's query as given and maps each row through readEntity. No rows give an
        // empty list.
        Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            ArrayList<ApkInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
