package com.xxx.aecaysung.filemanager.data.databases;

import b.s.j_2;

import app.recent.data.FileInfoDao;
import app.recent.data.FileInfoStore;
import app.recent.data.ItemDao;

public abstract class FileInfoDatabase extends j_2 {
    /**
     * Nothing in this class assigns it, so it stays null until set from outside.
     */
    public static com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase instance = null;

    public abstract FileInfoDao fileInfoDao();
    public abstract FileInfoStore recentDao();
    public abstract ItemDao trashDao();
}
