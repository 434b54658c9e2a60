package app.recent.data;

import android.database.Cursor;

import app.fileinfo.TrashFileInfo;

import b.h.b.d_2;
import b.s.j_2;
import b.s.l_2;
import b.s.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemDao over the trash_files table. Every query maps each column by name into a fresh
 * TrashFileInfo, and booleans are stored as 1/0.
 */
public final class TrashFileStore implements ItemDao {
	public final j_2 database;
	public final b.s.f_2<TrashFileInfo> insertionAdapter;
	public final b.s.e_2<TrashFileInfo> deletionAdapter;
	public final n clearStatement;

	public TrashFileStore(j_2 database) {
		this.database = database;
		// The positions 1..15 bound in e() must follow the column order listed in c(), so adding a
		// column means changing both together.
		this.insertionAdapter = new b.s.f_2<TrashFileInfo>(database) {
			@Override
			public void e(b.u.a.f_2 statement, TrashFileInfo value) {
				// A trashId of 0 is bound here, but nullif in c() turns it into NULL, so 0 never
				// reaches the table as a stored id.
				statement.Y(1, value.trashId);
				statement.Y(2, value.dateAddToTrash);
				// Null strings take the A path instead of r, so each nullable text column needs
				// its own branch.
				if(value.restorePath == null)
					statement.A(3);
				 else
					statement.r(3, value.restorePath);
				if(value.fullPath == null)
					statement.A(4);
				 else
					statement.r(4, value.fullPath);
				if(value.path == null)
					statement.A(5);
				 else 
					statement.r(5, value.path);
				if(value.name == null)
					statement.A(6);
				 else 
					statement.r(6, value.name);
				if(value.ext == null)
					statement.A(7);
				 else 
					statement.r(7, value.ext);
				if(value.mimeType == null)
					statement.A(8);
				 else 
					statement.r(8, value.mimeType);
				statement.Y(9, value.size);
				statement.Y(10, value.dateModified);
				statement.Y(11, value.fileType);
				// Booleans are written as 1 or 0, and the readers treat any nonzero value as true.
				final int _tmp_2 = value.isDirectory ? 1 : 0;
				statement.Y(12, _tmp_2);
				final int _tmp_3 = value.isHidden ? 1 : 0;
				statement.Y(13, _tmp_3);
				statement.Y(14, value.itemCount);
				statement.Y(15, value.storageType);
			}

			@Override
			public String c() {
				// With INSERT OR REPLACE, a row that collides on a key is overwritten instead of
				// raising an error.
				return "INSERT OR REPLACE INTO `trash_files` (`_trash_id`,`_date_add_to_trash`,`_restore_path`,`_full_path`,`_path`,`_name`,`_ext`,`_mime_type`,`_size`,`_date_modified`,`_file_type`,`_is_directory`,`_is_hidden`,`_item_count`,`_storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
		};
		this.deletionAdapter = new b.s.e_2<TrashFileInfo>(database) {
			@Override
			public void e(b.u.a.f_2 statement, TrashFileInfo value) {
				// Only trashId is bound, so the other fields of the passed object have no effect
				// on which row is removed.
				statement.Y(1, value.trashId);
			}

			@Override
			public String c() {
				return "DELETE FROM `trash_files` WHERE `_trash_id` = ?";
			}
		};
		this.clearStatement = new n(database) {
			@Override
			public String c() {
				// There is no WHERE clause, so every row in trash_files is removed.
				return "delete from trash_files";
			}
		};
	}

	@Override
	public void delete(TrashFileInfo trashFile) {
		this.database.b();
		this.database.c();
		// o() is reached only when the delete completes, while f() runs in finally whether or not
		// it throws.
		try {
			this.deletionAdapter.f(trashFile);
			this.database.o();
		} finally {
			this.database.f();
		}
	}

	@Override
	public void deleteItems(List<TrashFileInfo> trashFiles) {
		this.database.b();
		this.database.c();
		try {
			// Each item is matched by its own trashId, and an empty list deletes nothing.
			this.deletionAdapter.g(trashFiles);
			this.database.o();
		} finally {
			this.database.f();
		}
	}

	@Override
	public TrashFileInfo findByPathAndTime(String path, long addTrashDate) {
		final l_2 _sql = l_2.d("select * from trash_files where _full_path = ? and _date_add_to_trash =?", 2);
		// A null path binds SQL NULL, and a comparison with NULL matches no row, so the method
		// then returns null.
		if(path == null)
			_sql.A(1);
		 else
			_sql.r(1, path);
		_sql.Y(2, addTrashDate);
		this.database.b();
		final Cursor cursor = b.s.p.b_2.a(this.database, _sql, false, null);
		try {
			// Indices are resolved by name, so the column order of select * does not matter.
			final int _id = d_2.o(cursor, "_trash_id");
			final int _addDate = d_2.o(cursor, "_date_add_to_trash");
			final int _restorePath = d_2.o(cursor, "_restore_path");
			final int _full = d_2.o(cursor, "_full_path");
			final int _parent = d_2.o(cursor, "_path");
			final int _name = d_2.o(cursor, "_name");
			final int _ext = d_2.o(cursor, "_ext");
			final int _mime = d_2.o(cursor, "_mime_type");
			final int _size = d_2.o(cursor, "_size");
			final int _modified = d_2.o(cursor, "_date_modified");
			final int _file_type = d_2.o(cursor, "_file_type");
			final int _directory = d_2.o(cursor, "_is_directory");
			final int _hidden = d_2.o(cursor, "_is_hidden");
			final int _count = d_2.o(cursor, "_item_count");
			final int _storage = d_2.o(cursor, "_storage_type");
			// This stays null when no row matches, and when several rows match only the first is
			// returned.
			TrashFileInfo _result = null;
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
				// The restore path is assigned through its setter, unlike the other fields.
				_result.setRestorePath(_tmpRestorePath);
				if (cursor.isNull(_full)) {
					_result.fullPath = null;
				} else {
					_result.fullPath = cursor.getString(_full);
				}
				if (cursor.isNull(_parent)) {
					_result.path = null;
				} else {
					_result.path = cursor.getString(_parent);
				}
				if (cursor.isNull(_name)) {
					_result.name = null;
				} else {
					_result.name = cursor.getString(_name);
				}
				if (cursor.isNull(_ext)) {
					_result.ext = null;
				} else {
					_result.ext = cursor.getString(_ext);
				}
				if (cursor.isNull(_mime)) {
					_result.mimeType = null;
				} else {
					_result.mimeType = cursor.getString(_mime);
				}
				_result.size = cursor.getLong(_size);
				_result.dateModified = cursor.getLong(_modified);
				_result.fileType = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_result.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_result.isHidden = _tmp_2 != 0;
				_result.itemCount = cursor.getInt(_count);
				_result.storageType = cursor.getInt(_storage);
			}

			return _result;
		} finally {
			// The cursor and the query are released even if mapping a row throws.
			cursor.close();
			_sql.f();
		}
	}

	@Override
	public List<TrashFileInfo> getAll() {
		// Newest trash entries come first, and rows with equal dates have no guaranteed order.
		final l_2 _sql = l_2.d("select * from trash_files ORDER BY _date_add_to_trash DESC", 0);
		this.database.b();
		final Cursor cursor = b.s.p.b_2.a(this.database, _sql, false, null);
		try {
			final int _id = d_2.o(cursor, "_trash_id");
			final int _addDate = d_2.o(cursor, "_date_add_to_trash");
			final int _restorePath = d_2.o(cursor, "_restore_path");
			final int _full = d_2.o(cursor, "_full_path");
			final int _parent = d_2.o(cursor, "_path");
			final int _name = d_2.o(cursor, "_name");
			final int _ext = d_2.o(cursor, "_ext");
			final int _mime = d_2.o(cursor, "_mime_type");
			final int _size = d_2.o(cursor, "_size");
			final int _modified = d_2.o(cursor, "_date_modified");
			final int _file_type = d_2.o(cursor, "_file_type");
			final int _directory = d_2.o(cursor, "_is_directory");
			final int _hidden = d_2.o(cursor, "_is_hidden");
			final int _count = d_2.o(cursor, "_item_count");
			final int _storage = d_2.o(cursor, "_storage_type");
			// The list is sized from the row count, so an empty table yields an empty list and
			// never null.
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
					_item_1.fullPath = null;
				 else
					_item_1.fullPath = cursor.getString(_full);
				if(cursor.isNull(_parent))
					_item_1.path = null;
				 else
					_item_1.path = cursor.getString(_parent);
				if(cursor.isNull(_name))
					_item_1.name = null;
				 else
					_item_1.name = cursor.getString(_name);
				if(cursor.isNull(_ext))
					_item_1.ext = null;
				 else
					_item_1.ext = cursor.getString(_ext);
				if(cursor.isNull(_mime))
					_item_1.mimeType = null;
				 else
					_item_1.mimeType = cursor.getString(_mime);
				_item_1.size = cursor.getLong(_size);
				_item_1.dateModified = cursor.getLong(_modified);
				_item_1.fileType = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_item_1.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_item_1.isHidden = _tmp_2 != 0;
				_item_1.itemCount = cursor.getInt(_count);
				_item_1.storageType = cursor.getInt(_storage);
				_result.add(_item_1);
			}

			return _result;
		} finally {
			cursor.close();
			_sql.f();
		}
	}

	@Override
	public List<TrashFileInfo> findByDate(long addTrashDate) {
		// This is an exact match on the timestamp with no ORDER BY, so the result order is not
		// fixed.
		final l_2 _sql = l_2.d("select * from trash_files where _date_add_to_trash =?", 1);
		_sql.Y(1, addTrashDate);
		this.database.b();
		final Cursor cursor = b.s.p.b_2.a(this.database, _sql, false, null);
		try {
			final int _id = d_2.o(cursor, "_trash_id");
			final int _addDate = d_2.o(cursor, "_date_add_to_trash");
			final int _restorePath = d_2.o(cursor, "_restore_path");
			final int _full = d_2.o(cursor, "_full_path");
			final int _parent = d_2.o(cursor, "_path");
			final int _name = d_2.o(cursor, "_name");
			final int _ext = d_2.o(cursor, "_ext");
			final int _mime = d_2.o(cursor, "_mime_type");
			final int _size = d_2.o(cursor, "_size");
			final int _modified = d_2.o(cursor, "_date_modified");
			final int _file_type = d_2.o(cursor, "_file_type");
			final int _directory = d_2.o(cursor, "_is_directory");
			final int _hidden = d_2.o(cursor, "_is_hidden");
			final int _count = d_2.o(cursor, "_item_count");
			final int _storage = d_2.o(cursor, "_storage_type");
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
					_item_1.fullPath = null;
				 else
					_item_1.fullPath = cursor.getString(_full);
				if(cursor.isNull(_parent))
					_item_1.path = null;
				 else
					_item_1.path = cursor.getString(_parent);
				if(cursor.isNull(_name))
					_item_1.name = null;
				 else
					_item_1.name = cursor.getString(_name);
				if(cursor.isNull(_ext))
					_item_1.ext = null;
				 else
					_item_1.ext = cursor.getString(_ext);
				if(cursor.isNull(_mime))
					_item_1.mimeType = null;
				 else
					_item_1.mimeType = cursor.getString(_mime);
				_item_1.size = cursor.getLong(_size);
				_item_1.dateModified = cursor.getLong(_modified);
				_item_1.fileType = cursor.getInt(_file_type);
				final int _tmp_1 = cursor.getInt(_directory);
				_item_1.isDirectory = _tmp_1 != 0;
				final int _tmp_2 = cursor.getInt(_hidden);
				_item_1.isHidden = _tmp_2 != 0;
				_item_1.itemCount = cursor.getInt(_count);
				_item_1.storageType = cursor.getInt(_storage);
				_result.add(_item_1);
			}

			return _result;
		} finally {
			cursor.close();
			_sql.f();
		}
	}

	@Override
	public void insert(TrashFileInfo trashedInfo) {
		this.database.b();
		this.database.c();
		try {
			this.insertionAdapter.f(trashedInfo);
			this.database.o();
		} finally {
			this.database.f();
		}
	}

	@Override
	public void deleteAll() {
		this.database.b();
		// The statement taken here is handed back through d() in finally, after f(), so it is
		// returned even when execution fails.
		b.u.a.f_2 _stmt = this.clearStatement.a();
		this.database.c();
		try {
			_stmt.v();
			this.database.o();
		} finally {
			this.database.f();
			this.clearStatement.d(_stmt);
		}
	}
}
