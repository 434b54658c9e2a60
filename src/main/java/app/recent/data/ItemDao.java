/*
 * Declares the operations on TrashFileInfo records: read all, look up by path and time or by a
 * time value, insert, and delete one, several or all.
 */
package app.recent.data;

import app.fileinfo.TrashFileInfo;

import java.util.List;

public interface ItemDao {

    List<TrashFileInfo> getAll();

    TrashFileInfo findByPathAndTime(String fullPath, long time);

    List<TrashFileInfo> findByDate(long time);


    void deleteItems(List<TrashFileInfo> infoList);

    void insert(TrashFileInfo info);

    void deleteAll();

    public void delete(TrashFileInfo fileInfo);
}
