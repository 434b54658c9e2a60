/*
 * Declares a Room database with three DAO accessors; the static instance field holds one shared
 * database object and is null until assigned.
 */
package com.xxx.aecaysung.filemanager.data.databases;

import androidx.room.RoomDatabase;

import app.recent.data.FileInfoDao;
import app.recent.data.FileInfoStore;
import app.recent.data.ItemDao;

public abstract class FileInfoDatabase extends RoomDatabase {
    public static com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase instance = null;

    public abstract FileInfoDao fileInfoDao();
    public abstract FileInfoStore recentDao();
    public abstract ItemDao trashDao();
}
