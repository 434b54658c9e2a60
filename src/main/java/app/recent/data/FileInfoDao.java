/*
 * Data-access contract for ApkInfo records: bulk and single insert, update, lookup by full path,
 * delete by path and raw-query listing.
 */
package app.recent.data;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.fileinfo.ApkInfo;

import java.util.List;

public interface FileInfoDao {
    void insertAll(List<ApkInfo> list);

    ApkInfo findByFullPath(String fullPath);

    void update(ApkInfo fileInfo);

    void insert(ApkInfo fileInfo);

    void deleteByPath(String path);

    List<ApkInfo> queryAll(SupportSQLiteQuery supportSQLiteQuery);
}
