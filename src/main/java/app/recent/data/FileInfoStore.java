package app.recent.data;

import app.fileinfo.RecentFileInfo;

import java.util.List;

/**
 * Storage contract for RecentFileInfo rows. insert returns a long; the other writes return
 * nothing.
 */
public interface FileInfoStore {
    void deleteItems(List<RecentFileInfo> list);

    RecentFileInfo findByFullPath(String fullPath);

    long insert(RecentFileInfo recentFileInfo);

    List<RecentFileInfo> getAll();

    List<RecentFileInfo> getByParentPath(String parentPath);

    void delete(RecentFileInfo item);

    List<RecentFileInfo> getRecent();

    List<RecentFileInfo> getFavorites();
}
