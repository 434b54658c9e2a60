/*
 * Counts the entries of folders shown in a list off the main thread and writes "N items" text into
 * each row's TextView. A process-wide instance holds a path-keyed cache and a fixed set of
 * background HandlerThreads. count() answers from the cache while the folder's modified time still
 * matches; otherwise it sends a request to one worker. That worker lists the folder, stores both
 * counts in the cache and posts the result to the main-thread UpdateHandler. The countHidden flag
 * decides whether reported counts include dot-prefixed entries.
 */
package app.data.loader

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.widget.TextView
import app.fileinfo.AbsFileInfo
import app.filemanager.util.StoragePaths
import com.xxx.aecaysung.filemanager.R
import java.io.File
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class ChildCountLoader {
    val updateHandler: UpdateHandler = UpdateHandler()
    /**
     * Holds one handler per background thread; a slot stays null if its thread gave no looper.
     */
    val workers: Array<CountWorkerHandler?>
    /**
     * Running number used to spread requests across the workers.
     */
    var pendingCount = 0
    val cache: ConcurrentHashMap<String, CacheEntry>
    @JvmField
    var countHidden = false

    /**
     * Returns the cached count and also writes it into info.itemCount. It returns -1 when there is
     * no entry or when the entry's lastModified differs from the item's. A stale entry is removed
     * so the worker's fresh count replaces it.
     */
    fun getCachedCount(info: AbsFileInfo): Int {
        val cachedItem = cache[info.path]
        if (cachedItem != null) {
            return if (cachedItem.lastModified == info.lastModified) {
                // item already exist in cache and up-to-date
                // let's use values from cache
                val count =
                    if (countHidden) cachedItem.allCount else cachedItem.visibleCount
                info.itemCount = count
                cachedItem.accessCount++
                count
            } else {
                cache.remove(info.path)
                -1
            }
        }
        return -1
    }

    /**
     * A cache hit sets the text at once; a miss hands the request to the workers in turn.
     */
    fun count(view: TextView, info: AbsFileInfo) {
        val count = getCachedCount(info)
        if (count != -1) {
            view.text = "$count " + view.context.getString(R.string.item_count)
            return
        }
        val request = LoadRequest()
        request.info = info
        request.view = view
        // Chooses workers round-robin: with THREAD_COUNT 2, successive misses go to workers 0, 1,
        // 0, 1. A null slot drops the request.
        val worker = workers[pendingCount++ % THREAD_COUNT]
        worker?.sendMessage(worker.obtainMessage(0, request))
    }

    fun clearCache() {
        if (cache.isNotEmpty()) {
            cache.clear()
        }
    }

    /**
     * Returns [all entries, entries not starting with a dot], so children a, .b and c give [3, 2].
     * Scoped-storage paths, missing paths and paths that File.list cannot read give [0, 0].
     */
    fun countChildren(file: File): IntArray {
        val result = IntArray(2)
        val filePath = file.absolutePath
        if (StoragePaths.isScopedStoragePath(filePath)) {
            result[0] = 0
            result[1] = 0
            return result
        }

        if (file.exists()) {
            val children = file.list()
            if (children != null) {
                result[0] = children.size
                // second slot leaves out the hidden children
                val hiddenFileCount = Arrays.stream<String>(children)
                    .filter { name -> name.startsWith(".") }
                    .count().toInt()
                result[1] = children.size - hiddenFileCount
            }
        }
        return result
    }

    class CacheEntry {
        @JvmField
        var accessCount: Int = 0
        /**
         * The folder's File.lastModified at counting time, compared with the item's lastModified
         * to detect a change.
         */
        var lastModified: Long = 0
        var allCount: Int = 0
        var visibleCount: Int = 0
    }

    class LoadRequest {
        var info: AbsFileInfo? = null
        var view: TextView? = null
    }

    /**
     * The tag check drops results for views now showing another path. References are released only
     * on a match.
     * It runs on the main thread, whichever thread first asks for the loader (a watcher's event
     * may).
     */
    class UpdateHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val request = msg.obj as LoadRequest
            val v = request.view
            val modelViewTag = v!!.tag
            val itemPath: String = request.info!!.path
            if (modelViewTag == itemPath) {
                val count = msg.arg1
                v.text = "$count " + v.context.getString(R.string.item_count)
                msg.obj = null
                request.view = null
                request.info = null
            }
        }
    }

    inner class CountWorkerHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            val request = msg.obj as LoadRequest
            // Runs on a worker thread. This local is a new entry, not the shared map, which is
            // reached through this@ChildCountLoader.
            val cache = CacheEntry()
            val info = request.info

            val path = info!!.path
            val f = File(path)
            val filesCount = countChildren(f)

            cache.allCount = filesCount[0]
            cache.visibleCount = filesCount[1]
            cache.lastModified = f.lastModified()

            // The class lock makes the size check, trim, insert and itemCount write one step
            // across all workers.
            synchronized(ChildCountLoader::class.java) {
                // let not put too many values in the cache
                val size = this@ChildCountLoader.cache.size
                // Once the map holds more than 2048 entries, every entry with accessCount above 3
                // is removed before the new one is added.
                if (size > 2048) {
                    val it = this@ChildCountLoader.cache.entries
                    it.removeIf { entry -> entry.value.accessCount > 3 }
                }
                this@ChildCountLoader.cache.put(path, cache)

                info.itemCount = if (countHidden) cache.allCount else cache.visibleCount
            }
            val message = updateHandler.obtainMessage(0, request)
            if (countHidden) {
                message.arg1 = cache.allCount
            } else {
                message.arg1 = cache.visibleCount
            }
            // Posting at the front of the main queue lets the text update run ahead of main-thread
            // messages already queued.
            updateHandler.sendMessageAtFrontOfQueue(message)
        }
    }

    companion object {
        /**
         * Half the available cores, at least one.
         */
        val THREAD_COUNT: Int = (Runtime.getRuntime().availableProcessors() / 2).coerceAtLeast(1)

        /**
         * Volatile so the unlocked null test in getInstance sees an instance fully built by
         * another thread.
         */
        @Volatile
        var INSTANCE: ChildCountLoader? = null

        /**
         * Uses double-checked locking: only early callers contend for the class lock, and later
         * calls return the same instance.
         */
        @JvmStatic
        fun getInstance(): ChildCountLoader? {
            if (INSTANCE == null) {
                synchronized(ChildCountLoader::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = ChildCountLoader()
                    }
                }
            }
            return INSTANCE
        }
    }

    init {
        val threads = arrayOfNulls<HandlerThread>(THREAD_COUNT)
        workers = arrayOfNulls<CountWorkerHandler>(THREAD_COUNT)
        cache = ConcurrentHashMap<String, CacheEntry>()
        for (i in 0..<THREAD_COUNT) {
            threads[i] = HandlerThread(
                ("childcount_thread" + i),
                Process.THREAD_PRIORITY_BACKGROUND
            )
            // Each thread is started before its looper is read. HandlerThread.getLooper waits
            // until the looper is ready and returns null only if the thread is not alive.
            threads[i]!!.start()

            val looper = threads[i]!!.looper
            if (looper != null) {
                workers[i] = CountWorkerHandler(looper)
            }
        }
    }
}
