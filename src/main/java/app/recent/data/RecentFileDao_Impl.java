package app.recent.data;

import android.database.Cursor;

import app.fileinfo.RecentFileInfo;

import b.h.b.d_2;
import b.s.e_2;
import b.s.j_2;
import b.s.l_2;
import b.s.p.b_2;
import b.u.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Store for recent-file rows in the `recent_files` table. Every read maps columns by name, so the
 * order of columns in `select *` does not matter. Reads and writes pair the fields to columns the
 * same way: iconId with `_file_type`, fileType with `_item_count`, and position with
 * `_storage_type`.
 */
@SuppressWarnings("unchecked")
public final class RecentFileDao_Impl implements FileInfoStore {
    public final j_2 database;
    public final b.s.f_2<RecentFileInfo> insertionAdapter;
    public final e_2<RecentFileInfo> deletionAdapter;

    public RecentFileDao_Impl(j_2 databaseTemp) {
        this.database = databaseTemp;
        // Binds one entity to the 14 placeholders of the INSERT below. The index order must match
        // the column list in that SQL exactly, or values land in the wrong columns.
        this.insertionAdapter = new b.s.f_2(databaseTemp) {
            @Override
            public void e(f_2 statement, Object entity) {
                RecentFileInfo fileInfo = (RecentFileInfo) entity;
                // A recentId of 0 reaches the table as NULL through nullif in the SQL, so a fresh
                // entity does not write 0 as its key.
                statement.Y(1, fileInfo.recentId);
                statement.Y(2, fileInfo.accessTime);
                String path = fileInfo.path;
                // Each nullable string is bound as SQL NULL rather than as an empty string, and
                // reads turn NULL back into null.
                if (path == null) {
                    statement.A(3);
                } else {
                    statement.r(3, path);
                }

                String parentPath = fileInfo.parentPath;
                if (parentPath == null) {
                    statement.A(4);
                } else {
                    statement.r(4, parentPath);
                }

                String name = fileInfo.name;
                if (name == null) {
                    statement.A(5);
                } else {
                    statement.r(5, name);
                }

                String extension = fileInfo.extension;
                if (extension == null) {
                    statement.A(6);
                } else {
                    statement.r(6, extension);
                }

                String mimeType = fileInfo.mimeType;
                if (mimeType == null) {
                    statement.A(7);
                } else {
                    statement.r(7, mimeType);
                }

                statement.Y(8, fileInfo.size);
                statement.Y(9, fileInfo.lastModified);
                statement.Y(10, fileInfo.iconId);
                // Booleans are stored as 1 or 0. Reads treat any non-zero value as true.
                statement.Y(11, (long) (fileInfo.isDirectory ? 1 : 0));
                statement.Y(12, (long) (fileInfo.isHidden ? 1 : 0));
                statement.Y(13, fileInfo.fileType);
                statement.Y(14, fileInfo.position);
            }

            @Override
            public String c() {
                // Because this is OR REPLACE, an existing row that conflicts on a key or unique
                // column is replaced, not rejected.
                return "INSERT OR REPLACE INTO `recent_files` (`_recent_id`,`_date_add_to_recent`,`_full_path`,`_path`,`_name`,`_ext`,`_mime_type`,`_size`,`_date_modified`,`_file_type`,`_is_directory`,`_is_hidden`,`_item_count`,`_storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.deletionAdapter = new e_2(databaseTemp) {
            @Override
            public void e(f_2 statement, Object entity) {
                // Rows are deleted only by `_recent_id`. An entity whose recentId was never set
                // from a stored row matches nothing.
                statement.Y(1, ((RecentFileInfo) entity).recentId);
            }

            @Override
            public String c() {
                return "DELETE FROM `recent_files` WHERE `_recent_id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public RecentFileInfo findByFullPath(String path) {
        // Returns null when no row matches, and only the first row when several share the path. A
        // null path binds NULL, and `= NULL` never matches in SQL, so that case always returns
        // null.
        l_2 query = l_2.d("select * from recent_files where _full_path = ?", 1);
        if (path == null) {
            query.A(1);
        } else {
            query.r(1, path);
        }

        this.database.b();
        RecentFileInfo fileInfo = null;
        // The cursor and the query are released in the finally block, so they are freed even when
        // column lookup or reading throws.
        Cursor cursor = b_2.a(this.database, query, false, null);

        try {
            int columnRecentId = d_2.o(cursor, "_recent_id");
            int columnAddToRecent = d_2.o(cursor, "_date_add_to_recent");
            int columnFullPath = d_2.o(cursor, "_full_path");
            int columnPath = d_2.o(cursor, "_path");
            int columnName = d_2.o(cursor, "_name");
            int columnExt = d_2.o(cursor, "_ext");
            int columnMimeType = d_2.o(cursor, "_mime_type");
            int columnSize = d_2.o(cursor, "_size");
            int columnModified = d_2.o(cursor, "_date_modified");
            int columnFileType = d_2.o(cursor, "_file_type");
            int columnIsDirectory = d_2.o(cursor, "_is_directory");
            int columnIsHidden = d_2.o(cursor, "_is_hidden");
            int columnItemCount = d_2.o(cursor, "_item_count");
            int columnStorageType = d_2.o(cursor, "_storage_type");

            if (cursor.moveToFirst()) {
                fileInfo = new RecentFileInfo();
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
                fileInfo.iconId = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.fileType = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);
            }

            return fileInfo;
        } finally {
            cursor.close();
            query.f();
        }
    }

    @Override
    public long insert(RecentFileInfo fileInfo) {
        // The call to f() sits in finally so it runs on every path, while o() is reached only
        // after the statement has executed and its slot has been handed back.
        this.database.b();
        this.database.c();

        long insertResult;
        try {
            b.s.f_2<RecentFileInfo> adapter = this.insertionAdapter;
            f_2 statement = adapter.a();
            try {
                adapter.e(statement, fileInfo);
                // The value returned is the result of n0() on the bound statement.
                insertResult = statement.n0();
            } catch (Throwable e) {
                // On failure the statement is passed to d() before the error is rethrown, so it is
                // released on that path too.
                adapter.d(statement);
                throw e;
            }
            // hand the shared statement back to the adapter
            if (statement == adapter.c) {
                adapter.a.set(false);
            }
            this.database.o();
        } finally {
            this.database.f();
        }

        return insertResult;
    }

    @Override
    public List<RecentFileInfo> getAll() {
        // Leaves out hidden rows and puts the most recently added entries first.
        l_2 query = l_2.d("select * from recent_files where _is_hidden = 0 ORDER BY _date_add_to_recent DESC", 0);
        this.database.b();
        Cursor cursor = b_2.a(this.database, query, false, null);

        try {
            int columnRecentId = d_2.o(cursor, "_recent_id");
            int columnAddToRecent = d_2.o(cursor, "_date_add_to_recent");
            int columnFullPath = d_2.o(cursor, "_full_path");
            int columnPath = d_2.o(cursor, "_path");
            int columnName = d_2.o(cursor, "_name");
            int columnExt = d_2.o(cursor, "_ext");
            int columnMimeType = d_2.o(cursor, "_mime_type");
            int columnSize = d_2.o(cursor, "_size");
            int columnModified = d_2.o(cursor, "_date_modified");
            int columnFileType = d_2.o(cursor, "_file_type");
            int columnIsDirectory = d_2.o(cursor, "_is_directory");
            int columnIsHidden = d_2.o(cursor, "_is_hidden");
            int columnItemCount = d_2.o(cursor, "_item_count");
            int columnStorageType = d_2.o(cursor, "_storage_type");

            // The list is presized to the row count. An empty table gives an empty list, never
            // null.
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
                fileInfo.iconId = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.fileType = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.f();
        }
    }

    @Override
    public List<RecentFileInfo> getByParentPath(String parentPath) {
        // The argument is used as a LIKE pattern with nothing added to it. Without `%` or `_` it
        // matches only full paths equal to it, apart from ASCII case. A null argument binds NULL
        // and matches no rows.
        l_2 query = l_2.d("select * from recent_files where _full_path like ?", 1);
        if (parentPath == null) {
            query.A(1);
        } else {
            query.r(1, parentPath);
        }

        this.database.b();
        Cursor cursor = b_2.a(this.database, query, false, null);

        try {
            int columnRecentId = d_2.o(cursor, "_recent_id");
            int columnAddToRecent = d_2.o(cursor, "_date_add_to_recent");
            int columnFullPath = d_2.o(cursor, "_full_path");
            int columnPath = d_2.o(cursor, "_path");
            int columnName = d_2.o(cursor, "_name");
            int columnExt = d_2.o(cursor, "_ext");
            int columnMimeType = d_2.o(cursor, "_mime_type");
            int columnSize = d_2.o(cursor, "_size");
            int columnModified = d_2.o(cursor, "_date_modified");
            int columnFileType = d_2.o(cursor, "_file_type");
            int columnIsDirectory = d_2.o(cursor, "_is_directory");
            int columnIsHidden = d_2.o(cursor, "_is_hidden");
            int columnItemCount = d_2.o(cursor, "_item_count");
            int columnStorageType = d_2.o(cursor, "_storage_type");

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
                fileInfo.iconId = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.fileType = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.f();
        }
    }

    @Override
    public List<RecentFileInfo> getRecent() {
        // Unlike getAll, this includes hidden rows. It uses the same newest-first order.
        l_2 query = l_2.d("select * from recent_files ORDER BY _date_add_to_recent DESC", 0);
        this.database.b();
        Cursor cursor = b_2.a(this.database, query, false, null);

        try {
            int columnRecentId = d_2.o(cursor, "_recent_id");
            int columnAddToRecent = d_2.o(cursor, "_date_add_to_recent");
            int columnFullPath = d_2.o(cursor, "_full_path");
            int columnPath = d_2.o(cursor, "_path");
            int columnName = d_2.o(cursor, "_name");
            int columnExt = d_2.o(cursor, "_ext");
            int columnMimeType = d_2.o(cursor, "_mime_type");
            int columnSize = d_2.o(cursor, "_size");
            int columnModified = d_2.o(cursor, "_date_modified");
            int columnFileType = d_2.o(cursor, "_file_type");
            int columnIsDirectory = d_2.o(cursor, "_is_directory");
            int columnIsHidden = d_2.o(cursor, "_is_hidden");
            int columnItemCount = d_2.o(cursor, "_item_count");
            int columnStorageType = d_2.o(cursor, "_storage_type");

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
                fileInfo.iconId = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.fileType = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.f();
        }
    }

    @Override
    public List<RecentFileInfo> getFavorites() {
        // Returns every row, hidden ones included, with no ORDER BY, so the order is whatever the
        // database yields.
        l_2 query = l_2.d("select * from recent_files", 0);
        this.database.b();
        Cursor cursor = b_2.a(this.database, query, false, null);

        try {
            int columnRecentId = d_2.o(cursor, "_recent_id");
            int columnAddToRecent = d_2.o(cursor, "_date_add_to_recent");
            int columnFullPath = d_2.o(cursor, "_full_path");
            int columnPath = d_2.o(cursor, "_path");
            int columnName = d_2.o(cursor, "_name");
            int columnExt = d_2.o(cursor, "_ext");
            int columnMimeType = d_2.o(cursor, "_mime_type");
            int columnSize = d_2.o(cursor, "_size");
            int columnModified = d_2.o(cursor, "_date_modified");
            int columnFileType = d_2.o(cursor, "_file_type");
            int columnIsDirectory = d_2.o(cursor, "_is_directory");
            int columnIsHidden = d_2.o(cursor, "_is_hidden");
            int columnItemCount = d_2.o(cursor, "_item_count");
            int columnStorageType = d_2.o(cursor, "_storage_type");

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
                fileInfo.iconId = cursor.getInt(columnFileType);
                fileInfo.isDirectory = cursor.getInt(columnIsDirectory) != 0;
                fileInfo.isHidden = cursor.getInt(columnIsHidden) != 0;
                fileInfo.fileType = cursor.getInt(columnItemCount);
                fileInfo.position = cursor.getInt(columnStorageType);

                resultList.add(fileInfo);
            }

            return resultList;
        } finally {
            cursor.close();
            query.f();
        }
    }

    @Override
    public void insertAll(List<RecentFileInfo> fileInfoList) {
        // Same structure as insert: o() is reached only if the adapter call returns, and f()
        // always runs.
        this.database.b();
        this.database.c();

        try {
            this.deletionAdapter.g(fileInfoList);
            this.database.o();
        } finally {
            this.database.f();
        }
    }

    @Override
    public void delete(RecentFileInfo fileInfo) {
        // Removes the single row whose `_recent_id` equals fileInfo.recentId, inside the same
        // b/c/o/f sequence as the other writes.
        this.database.b();
        this.database.c();

        try {
            this.deletionAdapter.f(fileInfo);
            this.database.o();
        } finally {
            this.database.f();
        }
    }
}
