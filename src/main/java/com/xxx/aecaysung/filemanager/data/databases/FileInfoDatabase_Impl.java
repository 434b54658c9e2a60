/*
 * Implements the Room database over three tables, file_info, recent_files and trash_files, at
 * schema version 2. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates the tables, then wraps it in a framework SQLite helper. The open callback stores the
 * database and starts the invalidation tracker, which watches all three tables. The DAO getters
 * lazily build one instance each with double-checked locking on the database object, and
 * clearAllTables empties the tables inside one transaction.
 */
package com.xxx.aecaysung.filemanager.data.databases;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.recent.data.FileInfoDao;
import app.recent.data.FileInfoDaoImpl;
import app.recent.data.FileInfoStore;
import app.recent.data.ItemDao;
import app.recent.data.RecentFileDao_Impl;
import app.recent.data.TrashFileStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FileInfoDatabase_Impl extends FileInfoDatabase {
    /**
     * Cached DAO, null until first requested. It is volatile so that a thread seeing a non-null
     * reference outside the lock also sees the fully built object; the same holds for the two
     * fields below.
     */
    public volatile FileInfoDao fileInfoDaoImpl;

    public volatile FileInfoStore recentDaoImpl;

    public volatile ItemDao trashDaoImpl;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 passed to the delegate is the schema version. The two hash strings passed after
        // the delegate are identity hashes that RoomOpenHelper checks when opening, and the first
        // equals the value createAllTables writes into room_master_table.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // file_info has _full_path as its primary key, so it holds at most one row per
                // path. recent_files and trash_files key on autoincrement ids, so the same
                // _full_path can appear in several of their rows. All three share _full_path and
                // the same eleven columns after it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_info` (`_full_path` TEXT NOT NULL, `_path` TEXT, `_name` TEXT, `_ext` TEXT, `_mime_type` TEXT, `_size` INTEGER NOT NULL, `_date_modified` INTEGER NOT NULL, `_file_type` INTEGER NOT NULL, `_is_directory` INTEGER NOT NULL, `_is_hidden` INTEGER NOT NULL, `_item_count` INTEGER NOT NULL, `_storage_type` INTEGER NOT NULL, PRIMARY KEY(`_full_path`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_files` (`_recent_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_date_add_to_recent` INTEGER NOT NULL, `_full_path` TEXT NOT NULL, `_path` TEXT, `_name` TEXT, `_ext` TEXT, `_mime_type` TEXT, `_size` INTEGER NOT NULL, `_date_modified` INTEGER NOT NULL, `_file_type` INTEGER NOT NULL, `_is_directory` INTEGER NOT NULL, `_is_hidden` INTEGER NOT NULL, `_item_count` INTEGER NOT NULL, `_storage_type` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `trash_files` (`_trash_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_date_add_to_trash` INTEGER NOT NULL, `_restore_path` TEXT NOT NULL, `_full_path` TEXT NOT NULL, `_path` TEXT, `_name` TEXT, `_ext` TEXT, `_mime_type` TEXT, `_size` INTEGER NOT NULL, `_date_modified` INTEGER NOT NULL, `_file_type` INTEGER NOT NULL, `_is_directory` INTEGER NOT NULL, `_is_hidden` INTEGER NOT NULL, `_item_count` INTEGER NOT NULL, `_storage_type` INTEGER NOT NULL)");
                // room_master_table keeps a single row, id 42, holding the identity hash. INSERT
                // OR REPLACE overwrites that row instead of adding another, and the value must
                // equal the first hash given to RoomOpenHelper or the identity check fails on
                // open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db788bcccd574db06d49a6130d2bf87d')");
            }

            // Used by the destructive fallback when the stored version differs.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `file_info`");
                db.execSQL("DROP TABLE IF EXISTS `recent_files`");
                db.execSQL("DROP TABLE IF EXISTS `trash_files`");
            }

            // Nothing extra runs after the tables are first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database in the base class field, then lets the invalidation
                // tracker set itself up on it; this runs on every open, not only the first.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each TableInfo.Column gives the name, type affinity, not-null flag, primary-key
                // position (0 for none) and default value (none here). Only _full_path has key
                // position 1, and the capacity of 12 matches the column count.
                final HashMap<String, TableInfo.Column> _columnsFileInfo = new HashMap<String, TableInfo.Column>(12);
                _columnsFileInfo.put("_full_path", new TableInfo.Column("_full_path", "TEXT", true, 1, null, 1));
                _columnsFileInfo.put("_path", new TableInfo.Column("_path", "TEXT", false, 0, null, 1));
                _columnsFileInfo.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, 1));
                _columnsFileInfo.put("_ext", new TableInfo.Column("_ext", "TEXT", false, 0, null, 1));
                _columnsFileInfo.put("_mime_type", new TableInfo.Column("_mime_type", "TEXT", false, 0, null, 1));
                _columnsFileInfo.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_date_modified", new TableInfo.Column("_date_modified", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_file_type", new TableInfo.Column("_file_type", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_is_directory", new TableInfo.Column("_is_directory", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_is_hidden", new TableInfo.Column("_is_hidden", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_item_count", new TableInfo.Column("_item_count", "INTEGER", true, 0, null, 1));
                _columnsFileInfo.put("_storage_type", new TableInfo.Column("_storage_type", "INTEGER", true, 0, null, 1));
                // These sets are empty, so the table is expected to have no foreign keys and no
                // indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileInfo = new TableInfo("file_info", _columnsFileInfo, _foreignKeysFileInfo, _indicesFileInfo);
                // Reads the table's actual shape from the open database and compares it with the
                // expected one. Any difference returns a failed result whose message prints both
                // shapes, and the checks for the remaining tables are skipped.
                final TableInfo _existingFileInfo = TableInfo.read(db, "file_info");
                if (! _infoFileInfo.equals(_existingFileInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_info(com.xxx.aecaysung.filemanager.entities.LocalFileInfo).\n"
                            + " Expected:\n" + _infoFileInfo + "\n"
                            + " Found:\n" + _existingFileInfo);
                }
                // recent_files expects 14 columns, with _recent_id as the only key column;
                // _full_path is not null here but is not a key.
                final HashMap<String, TableInfo.Column> _columnsRecentFiles = new HashMap<String, TableInfo.Column>(14);
                _columnsRecentFiles.put("_recent_id", new TableInfo.Column("_recent_id", "INTEGER", true, 1, null, 1));
                _columnsRecentFiles.put("_date_add_to_recent", new TableInfo.Column("_date_add_to_recent", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_full_path", new TableInfo.Column("_full_path", "TEXT", true, 0, null, 1));
                _columnsRecentFiles.put("_path", new TableInfo.Column("_path", "TEXT", false, 0, null, 1));
                _columnsRecentFiles.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, 1));
                _columnsRecentFiles.put("_ext", new TableInfo.Column("_ext", "TEXT", false, 0, null, 1));
                _columnsRecentFiles.put("_mime_type", new TableInfo.Column("_mime_type", "TEXT", false, 0, null, 1));
                _columnsRecentFiles.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_date_modified", new TableInfo.Column("_date_modified", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_file_type", new TableInfo.Column("_file_type", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_is_directory", new TableInfo.Column("_is_directory", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_is_hidden", new TableInfo.Column("_is_hidden", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_item_count", new TableInfo.Column("_item_count", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("_storage_type", new TableInfo.Column("_storage_type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentFiles = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentFiles = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentFiles = new TableInfo("recent_files", _columnsRecentFiles, _foreignKeysRecentFiles, _indicesRecentFiles);
                final TableInfo _existingRecentFiles = TableInfo.read(db, "recent_files");
                if (! _infoRecentFiles.equals(_existingRecentFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_files(com.xxx.aecaysung.filemanager.entities.RecentInfo).\n"
                            + " Expected:\n" + _infoRecentFiles + "\n"
                            + " Found:\n" + _existingRecentFiles);
                }
                // trash_files expects 15 columns: _trash_id and _date_add_to_trash in place of the
                // recent pair, plus a not-null _restore_path ahead of the shared file columns.
                final HashMap<String, TableInfo.Column> _columnsTrashFiles = new HashMap<String, TableInfo.Column>(15);
                _columnsTrashFiles.put("_trash_id", new TableInfo.Column("_trash_id", "INTEGER", true, 1, null, 1));
                _columnsTrashFiles.put("_date_add_to_trash", new TableInfo.Column("_date_add_to_trash", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_restore_path", new TableInfo.Column("_restore_path", "TEXT", true, 0, null, 1));
                _columnsTrashFiles.put("_full_path", new TableInfo.Column("_full_path", "TEXT", true, 0, null, 1));
                _columnsTrashFiles.put("_path", new TableInfo.Column("_path", "TEXT", false, 0, null, 1));
                _columnsTrashFiles.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, 1));
                _columnsTrashFiles.put("_ext", new TableInfo.Column("_ext", "TEXT", false, 0, null, 1));
                _columnsTrashFiles.put("_mime_type", new TableInfo.Column("_mime_type", "TEXT", false, 0, null, 1));
                _columnsTrashFiles.put("_size", new TableInfo.Column("_size", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_date_modified", new TableInfo.Column("_date_modified", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_file_type", new TableInfo.Column("_file_type", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_is_directory", new TableInfo.Column("_is_directory", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_is_hidden", new TableInfo.Column("_is_hidden", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_item_count", new TableInfo.Column("_item_count", "INTEGER", true, 0, null, 1));
                _columnsTrashFiles.put("_storage_type", new TableInfo.Column("_storage_type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrashFiles = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrashFiles = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrashFiles = new TableInfo("trash_files", _columnsTrashFiles, _foreignKeysTrashFiles, _indicesTrashFiles);
                final TableInfo _existingTrashFiles = TableInfo.read(db, "trash_files");
                if (! _infoTrashFiles.equals(_existingTrashFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "trash_files(com.xxx.aecaysung.filemanager.entities.TrashInfo).\n"
                            + " Expected:\n" + _infoTrashFiles + "\n"
                            + " Found:\n" + _existingTrashFiles);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "db788bcccd574db06d49a6130d2bf87d", "bd096cfb52bb9cb8312d956862e561e6");
        // The configuration must carry a context; a null context stops here with
        // IllegalArgumentException before any helper is built.
        final Context context = config.context;
        final String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The cast requires the configuration's factory to be a FrameworkSQLiteOpenHelperFactory;
        // any other factory type throws ClassCastException.
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
        // The framework helper gets the configured database name and the RoomOpenHelper as its
        // callback, so create and open events reach the delegate above.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    public void clearAllTables() {
        // Getting the writable database opens it first if needed, which runs the open callbacks
        // and schema checks above.
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The three deletes share one transaction. If any of them throws, setTransactionSuccessful
        // is never reached and endTransaction in the finally block rolls all of them back. Only
        // rows are removed; the tables and room_master_table stay.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `file_info`");
            db.execSQL("DELETE FROM `recent_files`");
            db.execSQL("DELETE FROM `trash_files`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker watches only the three named
        // tables and reports writes to them.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_info","recent_files","trash_files");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FileInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(FileInfoStore.class, Collections.emptyList());
        _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public FileInfoDao fileInfoDao() {
        if (fileInfoDaoImpl != null) {
            return fileInfoDaoImpl;
        } else {
            synchronized(this) {
                if(fileInfoDaoImpl == null) {
                    fileInfoDaoImpl = new FileInfoDaoImpl(this);
                }
                return fileInfoDaoImpl;
            }
        }
    }

    @Override
    public FileInfoStore recentDao() {
        if (recentDaoImpl != null) {
            return recentDaoImpl;
        } else {
            synchronized(this) {
                if(recentDaoImpl == null) {
                    recentDaoImpl = new RecentFileDao_Impl(this);
                }
                return recentDaoImpl;
            }
        }
    }

    @Override
    public ItemDao trashDao() {
        if (trashDaoImpl != null) {
            return trashDaoImpl;
        } else {
            synchronized(this) {
                if(trashDaoImpl == null) {
                    trashDaoImpl = new TrashFileStore(this);
                }
                return trashDaoImpl;
            }
        }
    }
}
