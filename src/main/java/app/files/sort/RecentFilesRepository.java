/*
 * Keeps the recent-files and trash tables of FileInfoDatabase in step with the files on disk.
 * addToRecent stamps a row with the current time and inserts it, replacing any row stored for the
 * same path unless the trash flag is set. removeFromRecent, clearRecentFiles and removeFromTrash
 * delete rows. loadFiles returns stored rows after pruning those whose file is missing or changed.
 * cleanTrash walks a trash directory and deletes subdirectories that are empty or whose numeric
 * name matches no trash row. Each store access asks the database for its DAO again.
 */
package app.files.sort;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.RecentFileInfo;
import app.fileinfo.TrashFileInfo;
import app.filemanager.util.AppExtensionsKt;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;
import app.recent.data.FileInfoStore;
import app.recent.data.ItemDao;

import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public final class RecentFilesRepository implements FileOrder {
    public final FileInfoDatabase database;
    public final MediaScanUtils fileSystem;
    public final MediaQueryLoader provider;

    public final void addToRecent(AbsFileInfo fileInfo, boolean isTrash) {
        AppExtensionsKt.getLogger(this).debug(
                "addNewFileToRecent file = " + fileInfo.getPath() + ", force = " + isTrash);
        Calendar cal = Calendar.getInstance();
        // The flag is logged as "force". When set, the row is inserted as given, with no lookup of
        // an existing row for the path.
        if (isTrash) {
            // Callers that set the flag must pass a RecentFileInfo; any other type throws
            // ClassCastException here.
            RecentFileInfo recent = (RecentFileInfo) fileInfo;
            recent.setAccessTime(cal.getTimeInMillis());
            FileInfoStore dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            dao.insert(recent);
        } else {
            FileInfoStore dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            // Reuses the stored row when one exists, deleting it first so the insert below
            // replaces it rather than adding a second row for the path.
            RecentFileInfo recent = dao.findByFullPath(fileInfo.getPath());
            if (null != recent) {
                dao = database.recentDao();
                Intrinsics.checkNotNull(dao);
                dao.delete(recent);
            } else {
                // A path not yet stored gets a new row built from the given file info.
                recent = new RecentFileInfo(fileInfo);
            }
            // Access time is epoch milliseconds from the same Calendar for both branches.
            recent.setAccessTime(cal.getTimeInMillis());
            dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            long result = dao.insert(recent);

            dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            // This loop only logs the rows getFavorites returns after the insert; it changes
            // nothing.
            for (RecentFileInfo info : dao.getFavorites()) {
                AppExtensionsKt.getLogger(this).debug("     addNewFileToRecent info = " + info);
            }
            AppExtensionsKt.getLogger(this).debug("addNewFileToRecent done result = " + result);
        }
    }

    /**
     * A directory collects every row whose path lies below it, and a file collects only an exact
     * path match. Nothing is written when no row matches.
     */
    public final void removeFromRecent(AbsFileInfo fileInfo) {
        List<RecentFileInfo> files = new ArrayList<>();
        if (fileInfo.isDirectory()) {
            FileInfoStore dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            // For "/a/b" the pattern is "/a/b/%". The slash keeps a sibling such as "/a/bc" out
            // while "/a/b/c.txt" is collected.
            files.addAll(dao.getByParentPath(fileInfo.getPath() + "/%"));
        } else {
            FileInfoStore dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            RecentFileInfo recent = dao.findByFullPath(fileInfo.getPath());
            if (null != recent) {
                files.add(recent);
            }
        }
        if (!files.isEmpty()) {
            FileInfoStore dao = database.recentDao();
            Intrinsics.checkNotNull(dao);
            dao.deleteItems(files);
        }
    }

    /**
     * Returns whatever findByFullPath gives for the exact path; other methods here treat that
     * result as possibly null.
     */
    public final RecentFileInfo getFileInfo(String path) {
        FileInfoStore dao = database.recentDao();
        Intrinsics.checkNotNull(dao);
        return dao.findByFullPath(path);
    }

    public final void removeFromTrash(AbsFileInfo fileInfo) {
        // Callers must pass a TrashFileInfo; the lookup needs its dateAddToTrash as well as the
        // path.
        TrashFileInfo trashFile = (TrashFileInfo) fileInfo;
        ItemDao itemDao = database.trashDao();
        Intrinsics.checkNotNull(itemDao);
        TrashFileInfo info = itemDao.findByPathAndTime(fileInfo.getPath(), trashFile.dateAddToTrash);
        // Only the row matching both path and trash time is deleted; the file on disk is not
        // touched.
        if (null != info) {
            itemDao = database.trashDao();
            Intrinsics.checkNotNull(itemDao);
            itemDao.delete(info);
        }
    }

    /**
     * Removes the given rows from the recent store, as the
     * clear-recent action asks.
     */
    @SuppressWarnings("unchecked")
    public final void clearRecentFiles(List<? extends AbsFileInfo> files) {
        // The cast is unchecked, so callers must pass rows that are RecentFileInfo.
        database.recentDao().deleteItems((List<RecentFileInfo>) files);
    }

    /**
     * withFilter picks getRecent() over getAll(). Rows whose file is gone or whose modification
     * time changed go to deleteItems and are dropped from the result.
     */
    public final List<AbsFileInfo> loadFiles(boolean withFilter) {
        FileInfoStore dao = database.recentDao();
        // With no recent DAO the result is an empty list and nothing is pruned.
        if (null != dao) {
            // Fetch from store
            List<AbsFileInfo> recentFiles = new ArrayList<>(withFilter ? dao.getRecent() : dao.getAll());
            // Collect files that vanished or changed since they were stored
            List outdatedFiles = new ArrayList();
            for (AbsFileInfo info : recentFiles) {
                File handle = new File(info.getPath());
                // Both times are cut to whole seconds, so a difference inside one second is
                // ignored. For example, 1700000000999 and 1700000000123 both become 1700000000 and
                // the row is kept.
                if ((!handle.exists()) || (handle.lastModified() / 1000) != (info.getLastModified() / 1000)) {
                    outdatedFiles.add(info);
                }
            }
            // deleteItems runs even when the list is empty, and removeAll then drops the same rows
            // from the returned list.
            dao.deleteItems(outdatedFiles);
            recentFiles.removeAll(outdatedFiles);
            return recentFiles;
        }
        return CollectionsKt.emptyList();
    }

    public RecentFilesRepository(FileInfoDatabase mDatabase, MediaScanUtils mFileSystem, MediaQueryLoader mProvider) {
        database = mDatabase;
        fileSystem = mFileSystem;
        provider = mProvider;
    }

    /**
     * Only direct children of the given directory are examined. A null listing, which means no
     * directory or an I/O failure, leaves nothing to do.
     */
    public final void cleanTrash(File directory) {
        String[] extra;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Plain files at this level are never deleted here.
                if (!file.isDirectory()) {
                    continue;
                }
                // An empty subdirectory goes to deleteRecursively without asking the trash store.
                if ((extra = file.list()) != null && extra.length == 0) {
                    FilesKt.deleteRecursively(file);
                    continue;
                }
                try {
                    ItemDao dao = database.trashDao();
                    Intrinsics.checkNotNull(dao);
                    // A subdirectory name that is not a long throws NumberFormatException. The
                    // catch below logs it and the directory is kept.
                    Collection<?> leftFiles =
                            dao.findByDate(Long.parseLong(file.getName()));
                    // Passed to deleteRecursively only when the store returns nothing for that number.
                    if (leftFiles == null || leftFiles.isEmpty()) {
                        FilesKt.deleteRecursively(file);
                    }
                } catch (Exception e) {
                    // A failure on one subdirectory is logged and the loop moves on to the next.
                    AppExtensionsKt.getLogger(this).error("cleanTrashAt Exception: " + e);
                }
            }
        }
    }
}
