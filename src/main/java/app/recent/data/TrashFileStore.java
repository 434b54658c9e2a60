/*
 * Stores and reads TrashFileInfo records in the trash_files table through Room. The constructor
 * builds one insertion adapter, one delete-by-id adapter and one clear-all statement, and the
 * write methods reuse them, each inside its own transaction that commits only when the statement
 * completes. The read methods acquire a pooled query, bind its arguments, run it through
 * DBUtil.query, map every column back onto a new TrashFileInfo by name, and close the cursor and
 * release the query in finally. Column names differ from field names: _full_path holds path, _path
 * holds parentPath and _storage_type holds position, and both reads and writes follow that
 * mapping.
 */
package app.recent.data;

import android.database.Cursor;

import app.fileinfo.TrashFileInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TrashFileStore implements ItemDao {
	public final RoomDatabase database;
	/**
	 * Built once against this database and reused for every insert.
	 */
	public final EntityInsertionAdapter<TrashFileInfo> insertionAdapter;
	/**
	 * Used for both single and batch deletes.
	 */
	public final EntityDeletionOrUpdateAdapter<TrashFileInfo> deletionAdapter;
	/**
	 * Shared statement that is acquired and then released on each deleteAll call.
	 */
	public final SharedSQLiteStatement clearStatement;

	public TrashFileStore(RoomDatabase database) {
		this.database = database;
		// The positions 1..15 bound in bind() must follow the column order listed in createQuery(), so adding a
		// column means changing both together.
		this.insertionAdapter = new EntityInsertionAdapter<TrashFileInfo>(database) {
			@Override
			public void bind(SupportSQLiteStatement statement, TrashFileInfo value) {
				// A trashId of 0 is bound here, but nullif in createQuery() turns it into NULL, so 0 never
				// reaches the table as a stored id.
				statement.bindLong(1, value.trashId);
				statement.bindLong(2, value.dateAddToTrash);
				// Null strings take the bindNull path instead of bindString, so each nullable text column needs
				// its own branch.
				if(value.restorePath == null)
					statement.bindNull(3);
				 else
					statement.bindString(3, value.restorePath);
				// Position 4 is the _full_path column, so it receives path, while position 5, the
				// _path column, receives parentPath.
				if(value.path == null)
					statement.bindNull(4);
				 else
					statement.bindString(4, value.path);
				if(value.parentPath == null)
					statement.bindNull(5);
				 else 
					statement.bindString(5, value.parentPath);
				if(value.name == null)
					statement.bindNull(6);
				 else 
					statement.bindString(6, value.name);
				if(value.extension == null)
					statement.bindNull(7);
				 else 
					statement.bindString(7, value.extension);
				if(value.mimeType == null)
					statement.bindNull(8);
				 else 
					statement.bindString(8, value.mimeType);
				statement.bindLong(9, value.size);
				statement.bindLong(10, value.lastModified);
				statement.bindLong(11, value.typeCode);
				// Booleans are stored as 1 or 0; the readers turn any nonzero value back into
				// true.
				final int _tmp_2 = value.isDirectory ? 1 : 0;
				statement.bindLong(12, _tmp_2);
				final int _tmp_3 = value.isHidden ? 1 : 0;
				statement.bindLong(13, _tmp_3);
				statement.bindLong(14, value.itemCount);
				// position is written into the _storage_type column.
				statement.bindLong(15, value.position);
			}

			@Override
			public String createQuery() {
				// OR REPLACE makes a row whose key conflicts be overwritten instead of making the
				// insert fail.
				return "INSERT OR REPLACE INTO `trash_files` (`_trash_id`,`_date_add_to_trash`,`_restore_path`,`_full_path`,`_path`,`_name`,`_ext`,`_mime_type`,`_size`,`_date_modified`,`_file_type`,`_is_directory`,`_is_hidden`,`_item_count`,`_storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TrashFileInfo>(database) {
			@Override
			public void bind(SupportSQLiteStatement statement, TrashFileInfo value) {
				// Only trashId is bound, so the other fields of the passed object play no part in
				// choosing the row to remove.
				statement.bindLong(1, value.trashId);
			}

			@Override
			public String createQuery() {
				return "DELETE FROM `trash_files` WHERE `_trash_id` = ?";
			}
		};
		this.clearStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Has no WHERE clause, so every row in the table is removed.
				return "delete from trash_files";
			}
		};
	}

	@Override
	public void delete(TrashFileInfo trashFile) {
		// Checks the calling context before a blocking transaction is opened on this thread.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		// setTransactionSuccessful() is reached only when the delete completes, while endTransaction() runs in finally whether or not
		// it throws.
		try {
			this.deletionAdapter.handle(trashFile);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteItems(List<TrashFileInfo> trashFiles) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// All deletions share one transaction, so an exception part way leaves none of them
			// committed; an empty list deletes nothing and still commits.
			this.deletionAdapter.handleMultiple(trashFiles);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public TrashFileInfo findByPathAndTime(String path, long addTrashDate) {
		// A null path is bound as NULL, and "= NULL" matches no row in SQL, so a null path always
		// yields a null result.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from trash_files where _full_path = ? and _date_add_to_trash =?", 2);
		if(path == null)
			_sql.bindNull(1);
		 else
			_sql.bindString(1, path);
		_sql.bindLong(2, addTrashDate);
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, _sql, false, null);
		try {
			// Indices are looked up by name once per query, and the lookup fails if the result
			// lacks any of these columns.
			final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "_trash_id");
			final int _addDate = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_trash");
			final int _restorePath = CursorUtil.getColumnIndexOrThrow(cursor, "_restore_path");
			final int _full = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
			final int _parent = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
			final int _name = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
			final int _ext = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
			final int _mime = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
			final int _size = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
			final int _modified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
			final int _file_type = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
			final int _directory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
			final int _hidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
			final int _count = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
			final int _storage = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");
			TrashFileInfo _result = null;
			// Only the first row is mapped; the query has no ORDER BY, so when several rows share
			// path and date, the one returned is whichever SQLite yields first, and no row gives
			// null.
			if (cursor.moveToFirst()) {
				_result = new TrashFileInfo();
				_result.trashId = cursor.getLong(_id);
				_result.dateAddToTrash = cursor.getLong(_addDate);
				final String _tmpRestorePath;
				if (cursor.isNull(_restorePath)) {
					_tmpRestorePath = null;
				} else {
					_tmpRestorePath = cursor.getString(_restorePath);
				}
				// restorePath goes through its setter, while the other text fields are assigned
				// directly.
				_result.setRestorePath(_tmpRestorePath);
				if (cursor.isNull(_full)) {
					_result.path = null;
				} else {
					// _full_path feeds path, mirroring how insert writes it.
					_result.path = cursor.getString(_full);
				}
				if (cursor.isNull(_parent)) {
					_result.parentPath = null;
				} else {
					_result.parentPath = cursor.getString(_parent);
				}
				if (cursor.isNull(_name)) {
					_result.name = null;
				} else {
					_result.name = cursor.getString(_name);
				}
				if (cursor.isNull(_ext)) {
					_result.extension = null;
				} else {
					_result.extension = cursor.getString(_ext);
				}
				if (cursor.isNull(_mime)) {
					_result.mimeType = null;
				} else {
					_result.mimeType = cursor.getString(_mime);
				}
				_result.size = cursor.getLong(_size);
				_result.lastModified = cursor.getLong(_modified);
				_result.typeCode = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_result.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_result.isHidden = _tmp_2 != 0;
				_result.itemCount = cursor.getInt(_count);
				// _storage_type fills position, as written by insert.
				_result.position = cursor.getInt(_storage);
			}

			return _result;
		} finally {
			// The cursor is closed before the pooled query is released, whether mapping succeeded
			// or threw.
			cursor.close();
			_sql.release();
		}
	}

	@Override
	public List<TrashFileInfo> getAll() {
		// Newest trash entries come first because rows are sorted by the time they were added,
		// descending.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from trash_files ORDER BY _date_add_to_trash DESC", 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, _sql, false, null);
		try {
			final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "_trash_id");
			final int _addDate = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_trash");
			final int _restorePath = CursorUtil.getColumnIndexOrThrow(cursor, "_restore_path");
			final int _full = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
			final int _parent = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
			final int _name = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
			final int _ext = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
			final int _mime = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
			final int _size = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
			final int _modified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
			final int _file_type = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
			final int _directory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
			final int _hidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
			final int _count = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
			final int _storage = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");
			// Sized to the cursor's row count, so it is empty when the table has no rows.
			final List<TrashFileInfo> _result = new ArrayList<TrashFileInfo>(cursor.getCount());
			while(cursor.moveToNext()) {
				final TrashFileInfo _item_1;
				_item_1 = new TrashFileInfo();
				_item_1.trashId = cursor.getLong(_id);
				_item_1.dateAddToTrash = cursor.getLong(_addDate);
				final String _tmpRestorePath;
				if(cursor.isNull(_restorePath))
					_tmpRestorePath = null;
				 else
					_tmpRestorePath = cursor.getString(_restorePath);
				_item_1.setRestorePath(_tmpRestorePath);
				if(cursor.isNull(_full))
					_item_1.path = null;
				 else
					_item_1.path = cursor.getString(_full);
				if(cursor.isNull(_parent))
					_item_1.parentPath = null;
				 else
					_item_1.parentPath = cursor.getString(_parent);
				if(cursor.isNull(_name))
					_item_1.name = null;
				 else
					_item_1.name = cursor.getString(_name);
				if(cursor.isNull(_ext))
					_item_1.extension = null;
				 else
					_item_1.extension = cursor.getString(_ext);
				if(cursor.isNull(_mime))
					_item_1.mimeType = null;
				 else
					_item_1.mimeType = cursor.getString(_mime);
				_item_1.size = cursor.getLong(_size);
				_item_1.lastModified = cursor.getLong(_modified);
				_item_1.typeCode = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_item_1.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_item_1.isHidden = _tmp_2 != 0;
				_item_1.itemCount = cursor.getInt(_count);
				// Same column-to-field mapping as findByPathAndTime, applied to every row.
				_item_1.position = cursor.getInt(_storage);
				_result.add(_item_1);
			}

			return _result;
		} finally {
			cursor.close();
			_sql.release();
		}
	}

	@Override
	public List<TrashFileInfo> findByDate(long addTrashDate) {
		// Returns every row with exactly this timestamp, in no set order, or an empty list when
		// none match.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from trash_files where _date_add_to_trash =?", 1);
		_sql.bindLong(1, addTrashDate);
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, _sql, false, null);
		try {
			final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "_trash_id");
			final int _addDate = CursorUtil.getColumnIndexOrThrow(cursor, "_date_add_to_trash");
			final int _restorePath = CursorUtil.getColumnIndexOrThrow(cursor, "_restore_path");
			final int _full = CursorUtil.getColumnIndexOrThrow(cursor, "_full_path");
			final int _parent = CursorUtil.getColumnIndexOrThrow(cursor, "_path");
			final int _name = CursorUtil.getColumnIndexOrThrow(cursor, "_name");
			final int _ext = CursorUtil.getColumnIndexOrThrow(cursor, "_ext");
			final int _mime = CursorUtil.getColumnIndexOrThrow(cursor, "_mime_type");
			final int _size = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
			final int _modified = CursorUtil.getColumnIndexOrThrow(cursor, "_date_modified");
			final int _file_type = CursorUtil.getColumnIndexOrThrow(cursor, "_file_type");
			final int _directory = CursorUtil.getColumnIndexOrThrow(cursor, "_is_directory");
			final int _hidden = CursorUtil.getColumnIndexOrThrow(cursor, "_is_hidden");
			final int _count = CursorUtil.getColumnIndexOrThrow(cursor, "_item_count");
			final int _storage = CursorUtil.getColumnIndexOrThrow(cursor, "_storage_type");
			// Presized from the cursor count; the loop below adds one TrashFileInfo per matching
			// row.
			final List<TrashFileInfo> _result = new ArrayList<TrashFileInfo>(cursor.getCount());
			while(cursor.moveToNext()) {
				final TrashFileInfo _item_1;
				_item_1 = new TrashFileInfo();
				_item_1.trashId = cursor.getLong(_id);
				_item_1.dateAddToTrash = cursor.getLong(_addDate);
				final String _tmpRestorePath;
				if(cursor.isNull(_restorePath))
					_tmpRestorePath = null;
				 else
					_tmpRestorePath = cursor.getString(_restorePath);
				_item_1.setRestorePath(_tmpRestorePath);
				if(cursor.isNull(_full))
					_item_1.path = null;
				 else
					_item_1.path = cursor.getString(_full);
				if(cursor.isNull(_parent))
					_item_1.parentPath = null;
				 else
					_item_1.parentPath = cursor.getString(_parent);
				if(cursor.isNull(_name))
					_item_1.name = null;
				 else
					_item_1.name = cursor.getString(_name);
				if(cursor.isNull(_ext))
					_item_1.extension = null;
				 else
					_item_1.extension = cursor.getString(_ext);
				if(cursor.isNull(_mime))
					_item_1.mimeType = null;
				 else
					_item_1.mimeType = cursor.getString(_mime);
				_item_1.size = cursor.getLong(_size);
				_item_1.lastModified = cursor.getLong(_modified);
				_item_1.typeCode = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_item_1.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_item_1.isHidden = _tmp_2 != 0;
				_item_1.itemCount = cursor.getInt(_count);
				_item_1.position = cursor.getInt(_storage);
				_result.add(_item_1);
			}

			return _result;
		} finally {
			cursor.close();
			_sql.release();
		}
	}

	@Override
	public void insert(TrashFileInfo trashedInfo) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// A trashId of 0 is stored as NULL through the insert statement, and a conflicting key
			// replaces the existing row.
			this.insertionAdapter.insert(trashedInfo);
			this.database.setTransactionSuccessful();
		} finally {
			// Runs even when the insert throws; without the preceding setTransactionSuccessful the
			// insert is not committed.
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteAll() {
		this.database.assertNotSuspendingTransaction();
		// The statement taken here is handed back through release() in finally, after endTransaction(), so it is
		// returned even when execution fails.
		SupportSQLiteStatement _stmt = this.clearStatement.acquire();
		this.database.beginTransaction();
		try {
			// The returned count of removed rows is ignored, so clearing an empty table completes
			// the same way.
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.clearStatement.release(_stmt);
		}
	}
}
