/*
 * Loads square thumbnails on background threads and puts them into ImageViews through one shared
 * instance. A request is answered from ThumbnailCache when possible. Otherwise it goes round-robin
 * to a worker HandlerThread, which picks a BitmapLoader by category, produces a 320×320 bitmap and
 * posts the same ThumbnailInfo to ResultHandler. ResultHandler caches the bitmap and shows it only
 * if the view is still tagged with the requested path.
 */
package app.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.ArrayMap
import android.widget.ImageView
import app.fileinfo.FileTypes

// 缩略图加载器
// 启动待定数量的 handler 线程，处理图标加载请求
class ThumbnailLoader(mContext: Context) {

    private val resultHandler: ResultHandler = ResultHandler()
    /**
     * Keyed by the same five strings that categoryOf can return.
     */
    private val thumbnailers: MutableMap<String, BitmapLoader> = ArrayMap()
    private val loaders: Array<LoadHandler?>
    /**
     * Index of the worker that gets the next request; it wraps to 0 after threadCount - 1.
     */
    private var nextIndex: Int = 0

    init {

        thumbnailers["IMAGES"] = ImageThumbnailLoader(mContext)
        thumbnailers["VIDEOS"] = VideoThumbnailLoader(mContext)
        thumbnailers["AUDIO"] = MediaCoverLoader(mContext)
        thumbnailers["APK"] = AppIconLoader(mContext)
        thumbnailers["PDF"] = PdfThumbnailLoader(mContext)

        // 创建工作线程，处理图标加载请求
        val threads = Array<HandlerThread?>(threadCount) { null }
        // 工作线程对应的 handler
        loaders = Array(threadCount) { null }
        // A HandlerThread must be started before its looper exists, and each LoadHandler bound to
        // that looper runs handleMessage on that worker.
        for (i in 0 until threadCount) {
            threads[i] = HandlerThread("thumbnail_thread$i",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND)
            threads[i]?.start()
            threads[i]?.looper?.let {
                loaders[i] = LoadHandler(it)
            }
        }
    }

    fun requestThumbnail(info: ThumbnailInfo) {

        // A file whose type code categoryOf maps to null gets no thumbnail at all.
        info.category ?: return

        // 先检查 cache 中是否有该图标信息，如果有则直接更新到 ui
        ThumbnailCache.getInstance()!!.get(info.mFullPath)?.let {
            // A cached bitmap is used only while the view still carries this path as its tag;
            // otherwise the request falls through to a worker.
            if (info.mFullPath == info.view!!.tag) {
                info.view!!.setImageBitmap(it)
                info.callback?.onLoaded()
                return
            }
        }

        // 依次分配任务到各工作线程处理
        loaders[nextIndex]!!.sendMessageAtFrontOfQueue(loaders[nextIndex]!!.obtainMessage(0, info))
        // Requests go to the front of a worker's queue, so that worker loads its newest request
        // first. With 4 workers, the fifth request goes back to worker 0.
        nextIndex++
        if (nextIndex >= threadCount) {
            nextIndex = 0
        }

    }

    inner class LoadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // 获取 msg 中携带的图标请求信息
            val info = msg.obj as ThumbnailInfo
            // 获取图标加载器
            val thumbnailer = thumbnailers[info.category]
            // 加载
            val bitmap: Bitmap? = try {
                thumbnailer!!.load(info.mFullPath, info.typeCode)?.let {
                    // Any bitmap not already 320×320 is cropped to a 320 square, and the uncropped
                    // source is recycled once the copy exists.
                    if (it.width != 320 || it.height != 320) {
                        thumbnailer.cropSquare(it, 320).apply {
                            it.recycle()
                        }
                    } else {
                        it
                    }
                }
            } catch (ex: OutOfMemoryError) {
                // On these failures bitmap stays null, and ResultHandler then skips the request.
                null
            } catch (ex: IllegalArgumentException) {
                null
            }
            info.bitmap = bitmap
            resultHandler.sendMessageAtFrontOfQueue(resultHandler.obtainMessage(0, info))
        }

    }

    /**
     * It is built without a looper argument, so it binds to the looper of the thread that
     * constructs the ThumbnailLoader, and that thread must have one.
     */
    class ResultHandler : Handler() {

        override fun handleMessage(msg: Message) {
            val info = msg.obj as ThumbnailInfo
            val view = info.view
            val bitmap = info.bitmap
            if (view != null && bitmap != null && info.mFullPath == view.tag) {
                ThumbnailCache.getInstance()!!.put(info.mFullPath, bitmap)
                view.setImageBitmap(bitmap)
                info.callback?.onLoaded()
            }
        }

    }

    interface Callback {
        fun onLoaded()
    }

    class ThumbnailInfo(var view: ImageView?, var mFullPath: String, var typeCode: Int, var category: String?, var callback: Callback? = null) {
        var bitmap: Bitmap? = null
    }

    companion object {

        @Volatile
        private var instance: ThumbnailLoader? = null
        /**
         * This is half the CPU cores, with a minimum of one: 8 cores give 4 workers and a single
         * core gives 1.
         */
        private val threadCount: Int = (Runtime.getRuntime().availableProcessors() / 2).coerceAtLeast(1)

        /**
         * Double-checked locking on the volatile field. Only the application context is passed to
         * the singleton.
         */
        @JvmStatic
        fun getInstance(context: Context): ThumbnailLoader = instance ?: synchronized(ThumbnailLoader::class.java) {
            instance ?: ThumbnailLoader(context.applicationContext).also {
                instance = it
            }
        }

        // 根据 mime_type 值返回对应的缩略图分类
        @JvmStatic
        fun categoryOf(typeCode: Int): String? {
            // The first matching branch wins, and a code that matches no branch yields null.
            return when {
                typeCode >= 10 && typeCode <= FileTypes.IMAGE_MAX -> "IMAGES"
                // 150 起的区段不归入 AUDIO
                !(typeCode >= 150 && typeCode <= FileTypes.RECORD_MAX) &&
                        (typeCode >= 100 && typeCode <= FileTypes.MUSIC_MAX || typeCode >= 150 && typeCode <= FileTypes.RECORD_MAX) -> "AUDIO"
                typeCode >= 200 && typeCode <= FileTypes.VIDEO_MAX -> "VIDEOS"
                typeCode == 400 -> "APK"
                typeCode == FileTypes.PDF -> "PDF"
                else -> null
            }
        }
    }

}
