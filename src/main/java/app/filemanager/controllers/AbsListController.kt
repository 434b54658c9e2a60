/*
 * Loads the file list for one page and keeps the rows the user has checked. loadListFile chooses a
 * source by page type: the recent-files repository, a database cache of folder listings that is
 * rebuilt when the folder's modification time changes, provider queries for category and search
 * pages, or trash rows after stale entries are pruned. Folder and category results are sorted, and
 * then the list is posted. Choice mode and the checked set are kept apart from the list.
 * selectFiles, isAllSelected and isListEmpty all read the list that is currently posted.
 */
package app.filemanager.controllers

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.fileinfo.ApkInfo
import app.fileinfo.ArchiveInfo
import app.fileinfo.AbsFileInfo
import app.fileinfo.DirectoryInfo
import app.fileinfo.PageType
import app.fileinfo.TrashFileInfo
import app.files.sort.IsFileSelector
import app.files.sort.LowerCaseNameSelector
import app.files.sort.RecentFilesRepository
import app.filemanager.util.FileSorter
import app.filemanager.util.StoragePaths
import app.filemanager.util.getLogger
import app.filemanager.util.postValueSafely
import app.filetype.StorageVolumes
import app.media.CacheFileMapper
import app.media.PathExclusionFilter
import java.io.File
import java.util.stream.Collectors
import java.util.stream.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsListController(val mRepository: RecentFilesRepository) : BaseViewModel() {
    /**
     * Both getters read pageInfo on every access, so they always show the current page.
     */
    val pageType get() = pageInfo.pageType
    val path get() = pageInfo.path

    /**
     * Starts as an empty list, so readers can use value!! before the first load finishes.
     */
    val fileInfoList = MutableLiveData<List<AbsFileInfo>>(ArrayList())

    val choiceMode = MutableLiveData(false)
    val isChoiceMode: Boolean get() = choiceMode.value!!

    fun enableChoiceMode() {
        choiceMode.postValueSafely(true)
    }

    /**
     * Membership uses the equals and hashCode of AbsFileInfo, so a row rebuilt by a reload matches
     * a checked row only if those methods treat the two as equal.
     */
    val checkedFileInfos = MutableLiveData<HashSet<AbsFileInfo>>(HashSet())

    fun toggleChecked(fileInfo: AbsFileInfo) {
        // The existing set is changed in place and the same instance is posted again, so observers
        // get a reference they may already hold.
        checkedFileInfos.value!!.let {
            if (it.contains(fileInfo)) {
                getLogger().debug("remove checked name = ${fileInfo.name}, fullPath = ${fileInfo.path}")
                it.remove(fileInfo)
            } else {
                getLogger().debug("add checked name = ${fileInfo.name}, fullPath = ${fileInfo.path}")
                it.add(fileInfo)
            }
            checkedFileInfos.postValueSafely(it)
        }
    }

    /**
     * With select false, the checked set is replaced by an empty set. With filesOnly, every row
     * flagged isDirectory is skipped, including folder rows built by folderRows. Without
     * filesOnly, only DirectoryInfo instances are skipped.
     */
    fun selectFiles(select: Boolean, filesOnly: Boolean) {
        val finalSet = HashSet<AbsFileInfo>()
        if (select) {
            for (fi in fileInfoList.value!!) {
                val excluded = if (filesOnly) {
                    fi.isDirectory
                } else {
                    fi is DirectoryInfo
                }
                if (excluded) continue
                finalSet.add(fi)
            }
        }
        checkedFileInfos.postValueSafely(finalSet)
    }

    fun clearChecked() {
        choiceMode.postValueSafely(false)
        checkedFileInfos.postValueSafely(HashSet())
    }

    /**
     * Compares counts only, so it is correct only if the checked set holds rows that selectFiles
     * would allow. For example, 3 files, 2 folders and filesOnly true give listSize 3, so 3
     * checked rows count as all selected.
     */
    fun isAllSelected(filesOnly: Boolean): Boolean {
        val size = checkedFileInfos.value!!.size
        val listSize = fileInfoList.value!!.count {
            if (filesOnly) {
                !it.isDirectory
            } else {
                it !is DirectoryInfo
            }
        }
        return size == listSize
    }

    /**
     * With filesOnly, a list that holds only folders counts as empty, and so does a list with no
     * rows, because all returns true on an empty list.
     */
    fun isListEmpty(filesOnly: Boolean) = if (filesOnly) {
        fileInfoList.value!!.all { it.isDirectory }
    } else fileInfoList.value!!.isEmpty()

    open fun loadListFile(args: Bundle) {
        // Loading is flagged and the list is cleared before the background work starts, so the old
        // rows are not shown while the new ones load.
        loading.postValueSafely(true)
        fileInfoList.postValueSafely(ArrayList())
        // The scope is created on each call and is not tied to this controller, so onCleared does
        // not cancel a load in progress.
        CoroutineScope(Dispatchers.IO).launch {
            // Bundle.getBoolean returns false when the key is absent, so hidden files are left out
            // by default.
            val showHidden = args.getBoolean("show_hidden")
            // The page type and path are copied once, so every branch below uses the same page
            // even if pageInfo changes during the load.
            val pageType = pageType
            val path = path
            getLogger().debug("loadListFile: pageType = $pageType, path = $path")
            var finalList: List<AbsFileInfo>
            if (pageType.isRecent) {
                finalList = mRepository.loadFiles(showHidden)
            } else {
                if (pageType.isInternal || pageType.isSdCard) {
                    val dao = mRepository.database.fileInfoDao()
                    val target = dao?.findByFullPath(path)
                    val targetFile = File(path)
                    val sb = StringBuilder()
                    sb.append("select * from ")
                        .append("file_info").append(" where ")
                        .append("_path").append(" = ").append("?")
                    if (!showHidden) {
                        sb.append(" and ").append("_is_hidden = 0")
                    }
                    // the path is bound as an argument so quotes in file names stay harmless
                    val query = SimpleSQLiteQuery(sb.toString(), arrayOf<Any?>(path))
                    val storageIndex = StoragePaths.getStorageIndex(path)
                    // The cache is rebuilt when the folder has no stored row or its stored
                    // lastModified differs from the disk value. A folder that no longer exists
                    // reports 0 from File.lastModified.
                    if (target == null || target.lastModified != targetFile.lastModified()) {
                        val list: MutableList<ApkInfo> = ArrayList()
                        // For scoped-storage paths the folder is not listed, so the list stays
                        // empty. The delete and insert steps below still run.
                        if (!StoragePaths.isScopedStoragePath(path)) {
                            val files: Array<File>? = File(path).listFiles()
                            // listFiles returns null for a path that is not a directory or cannot
                            // be read, and that case is treated the same as an empty folder.
                            if (files?.isNotEmpty() == true) {
                                val fileList =
                                    Stream.of(*files).parallel().filter(PathExclusionFilter(storageIndex))
                                        .map(
                                            CacheFileMapper(
                                                storageIndex
                                            )
                                        ).collect(Collectors.toList())
                                // Only the ApkInfo results from CacheFileMapper are kept and
                                // stored.
                                list.addAll(fileList.filterIsInstance<ApkInfo>())
                            }
                        }
                        // This call uses !! while the DAO calls around it use ?., so a null DAO
                        // throws here instead of being skipped.
                        mRepository.database.fileInfoDao()!!.deleteByPath(path)
                        if (target == null) {
                            mRepository.database.fileInfoDao()?.insert(
                                ApkInfo().also { it.load(targetFile, storageIndex, true) }
                            )
                        } else {
                            target.lastModified = targetFile.lastModified()
                            mRepository.database.fileInfoDao()?.update(target)
                        }
                        mRepository.database.fileInfoDao()?.insertAll(list)
                    }
                    // The rows are read back through the query above, so the hidden-file filter
                    // applies to both cached and freshly listed rows. A null DAO gives an empty
                    // list.
                    finalList = mRepository.database.fileInfoDao()?.queryAll(query)?: emptyList()
                } else if (pageType.isCategory) {
                    if (StoragePaths.isMediaFolder(path)) {
                        val registries = mRepository.provider.loaders
                        val media = ArrayList<AbsFileInfo>()
                        // Every loader must have an entry for this page type, or the !! below
                        // throws.
                        for (i in 0 until registries.size()) {
                            val loader = registries.valueAt(i)
                            val query = loader.categoryMap[pageType]!!
                            val categoryMedia = query.query()
                            media.addAll(categoryMedia)
                        }
                        finalList = folderRows(media)
                    } else {
                        // For category pages outside the media folders, the provider is given the
                        // folder as target_path.
                        val bundle = Bundle()
                        bundle.putString("target_path", path)
                        val provider = mRepository.provider
                        val folderFiles = provider.queryFiles(pageType, bundle, true)
                        finalList = folderFiles
                    }
                } else if (pageType.isSearch) {
                    mRepository.getLogger().debug("search args: $args")
                    val provider = mRepository.provider
                    val results = provider.queryFiles(PageType.SEARCH, args, false)
                    val comparators = arrayOf(IsFileSelector.INSTANCE as (ApkInfo) -> Comparable<*>?, LowerCaseNameSelector.INSTANCE as (ApkInfo) -> Comparable<*>?)
                    // Sorted by IsFileSelector first and LowerCaseNameSelector second; sortedWith
                    // is stable, so full ties keep provider order.
                    finalList = results.sortedWith(compareBy(*comparators))
                } else if (pageType.isTrash) {
                    // Before the trash rows are read, stale data is removed from each trash
                    // directory. The SD-card directory is checked only while storage is mounted.
                    val internalTrashDao = mRepository.database.trashDao()
                    // 首先清理下trash目录中无效的数据
                    if (internalTrashDao != null) {
                        val dirFile = File(StoragePaths.getTrashPath(0))
                        if (dirFile.exists()) {
                            mRepository.cleanTrash(dirFile)
                        }
                        if (StorageVolumes.storageMounted) {
                            val sdCardDirFile = File(StoragePaths.getTrashPath(1))
                            if (sdCardDirFile.exists()) {
                                mRepository.cleanTrash(sdCardDirFile)
                            }
                        }
                        // Rows whose file is gone from disk are collected and deleted in one call.
                        val removeItems = ArrayList<TrashFileInfo>()
                        val trashRows = mRepository.database.trashDao()!!.getAll()
                        for (info in trashRows) {
                            if (!File(info.path).exists()) {
                                removeItems.add(info)
                            }
                        }
                        internalTrashDao.deleteItems(removeItems)
                    }
                    finalList = mRepository.database.trashDao()!!.getAll()
                } else {
                    finalList = ArrayList()
                }
            }
            // Folder and category pages follow the sort type and order that the page put in args
            // (FilePreferences' values); recent, trash and search keep the order above.
            if (pageType.isInternal || pageType.isSdCard || pageType.isCategory) {
                // When args carry no sort keys, the defaults are sort_type 0 and sort_order 1.
                finalList = FileSorter.sortFiles(false, args.getInt("sort_type", 0), args.getInt("sort_order", 1), finalList)
            }
            // loading is set to false before the list is posted, so observers can see the flag
            // change first.
            withContext(Dispatchers.Main) {
                loading.postValueSafely(false)
                fileInfoList.postValueSafely(finalList)
            }
        }
    }

    /**
     * A category root lists folders: one row for each folder holding media found, in the order
     * found, with its number of files in itemCount and its first file as the cover (typeCode,
     * position and coverPath).
     */
    fun folderRows(media: List<AbsFileInfo>): List<AbsFileInfo> =
        media.groupBy { it.parentPath }.map { (folder, files) ->
            ArchiveInfo().apply {
                // parentPath must not be null, or this !! throws. For example, a/1.jpg, b/2.jpg
                // and a/3.jpg give row a with itemCount 2 and cover a/1.jpg, then row b with
                // itemCount 1. The sort in loadListFile can still reorder these rows.
                path = folder!!
                name = File(folder).name
                parentPath = File(folder).parent
                isDirectory = true
                itemCount = files.size
                coverPath = files[0].path
                typeCode = files[0].typeCode
                position = files[0].position
                // Every folder row gets lastModified 0, so a sort by date cannot tell folder rows
                // apart.
                lastModified = 0
            }
        }

    /**
     * loading starts as false, so the !! holds unless null is posted.
     */
    fun isLoading() = loading.value!!
    val loading = MutableLiveData(false)

    /**
     * Only logs. Loads already running continue on their own scope.
     */
    override fun onCleared() {
        getLogger().debug("onCleared")
    }

}

/**
 * Call forms of the page and state properties, for the Kotlin callers that read them as functions.
 */
fun AbsListController.getPath(): String = path

fun AbsListController.getPageType(): PageType = pageType

/**
 * Reads the choiceMode value with !!, the same as the property it wraps.
 */
fun AbsListController.isChoiceMode(): Boolean = isChoiceMode
