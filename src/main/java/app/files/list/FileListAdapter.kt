/*
 * Feeds a RecyclerView with rows for a list of AbsFileInfo items held by the adapter. The initial
 * rows are copied from the list controller's fileInfoList, and updateList replaces them later.
 * Each holder fills the icon, name, size or child count, date and choice marker from the item and
 * from the controller's page type and choice state. Values that take time come from
 * ThumbnailLoader, ChildCountLoader or IO coroutines. Coroutine results are written on the main
 * thread only if the holder still shows the same item. Clicks and long clicks go to the
 * controller's itemClickHandler, which may be followed by a redraw of the touched row.
 */
package app.files.list

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.loader.ChildCountLoader
import app.fileinfo.ArchiveInfo
import app.fileinfo.AbsFileInfo
import app.fileinfo.DirectoryInfo
import app.fileinfo.FileTypes
import app.fileinfo.PageType
import app.filemanager.controllers.AbsListController
import app.filemanager.controllers.CoroutineUtils
import app.filemanager.util.FileDiffCallback
import app.filemanager.util.FilePreferences
import app.filemanager.util.FormatUtils
import app.filemanager.util.StoragePaths
import app.thumbnail.ThumbnailLoader
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.MainController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Open so subclasses can override setFileName and updateList. useLargeThumb is read on every bind,
 * so changing it affects only rows bound afterwards.
 */
open class FileListAdapter(
    protected val mainController: MainController,
    private val listController: AbsListController,
    val recyclerView: RecyclerView,
    protected val context: Context,
    var useLargeThumb: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position lookup. updateList and init fill it with a copy of the given
     * items rather than keeping the caller's list.
     */
    protected var listItems = ArrayList<AbsFileInfo>()
    /**
     * Set true in init and on every updateList call. While it is true, onBindViewHolder lets
     * animateHolder attach row animations, and a ClearFlagTask for this adapter is posted 200 ms
     * after each update.
     */
    @JvmField
    var animateItems = false
    /**
     * Holds the hidden-files preference as last read by updateList; only this adapter can write
     * it.
     */
    var showHiddenFiles = false
        private set

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Directory rows are bound without animateHolder; every other row may get an animation before
     * its data is bound. The cast relies on every holder coming from onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = listItems[position]
        if (info !is DirectoryInfo) animateHolder(holder)
        (holder as FileItemViewHolder).bindData(info)
    }

    /**
     * The view type is ignored, so every row on a page uses one layout. Non-browsable pages always
     * use custom_item_list; on browsable pages, isListView true picks custom_item_grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutId: Int
        layoutId = if (listController.pageType.isBrowsable) {
            if (FilePreferences.isListView(context)) R.layout.custom_item_grid
            else R.layout.custom_item_list
        } else {
            R.layout.custom_item_list
        }
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return FileItemViewHolder(view)
    }

    /**
     * Inner, so it reads the adapter's listItems, controllers and context directly.
     */
    inner class FileItemViewHolder(rootView: View) : BaseViewHolder<AbsFileInfo>(rootView) {

        override fun bindData(model: AbsFileInfo) {
            FormatUtils.loadIcon(model, rootView.im_thumbnail)
            // Padding size need to be pixel size.
            val pageType = listController.pageType
            // Padding is 60 px on browsable pages with large thumbnails and 32 px otherwise. The
            // thumbnail callbacks below set new padding once an image has loaded.
            rootView.im_thumbnail.setPadding(
                if (useLargeThumb && pageType.isBrowsable) 60 else 32,
                if (useLargeThumb && pageType.isBrowsable) 60 else 32,
                if (useLargeThumb && pageType.isBrowsable) 60 else 32,
                if (useLargeThumb && pageType.isBrowsable) 60 else 32
            )
            // In pick mode only files show the choice marker. Outside pick mode every row shows it
            // during choice mode and no row shows it otherwise.
            rootView.im_choice.visibility = when (mainController.pickMode) {
                true -> if (model.isDirectory) View.GONE else View.VISIBLE
                false -> if (!listController.isChoiceMode) View.GONE else View.VISIBLE
            }

            // Shown on recent, trash and search pages, and on category pages whose path is a media
            // folder, but never for an item whose position field is 0. Because && binds tighter
            // than ||, the media-folder test applies only to the category case.
            val needIcon = model.position != 0 && (pageType.isRecent || pageType.isTrash || pageType.isCategory && StoragePaths.isMediaFolder(listController.path) || pageType.isSearch)
            rootView.im_storage.visibility = if (needIcon) View.VISIBLE else View.GONE
            if (needIcon) {
                rootView.im_storage.setImageResource(R.drawable.home_sdcard)
            }

            if (listController.isChoiceMode) {
                // contains depends on AbsFileInfo equality. The !! requires checkedFileInfos to
                // hold a value whenever choice mode is on.
                val resId: Int = when (listController.checkedFileInfos.value!!.contains(model)) {
                    true -> R.drawable.radio_checked
                    false -> R.drawable.radio_unchecked
                }
                rootView.im_choice.setImageResource(resId)
            }
            setFileName(rootView, model)

            // Number of items / date
            if (model.isDirectory) {
                // Media-folder directories show an item count and a cover thumbnail. The cast
                // assumes these directories are ArchiveInfo instances; a null coverPath skips the
                // thumbnail request.
                if (StoragePaths.isMediaFolder(listController.pageInfo.path)) {
                    rootView.tv_number.text = "${model.itemCount} ${context.getString(R.string.item_count)}"
                    (model as ArchiveInfo).coverPath?.let {
                        // Only CATEGORY_IMAGE maps to IMAGES; every other page type reaching here
                        // is requested as VIDEOS.
                        val category = if (pageType == PageType.CATEGORY_IMAGE) "IMAGES" else "VIDEOS"
                        // The tag records which path this view is now asking for, because holders
                        // are reused across rows.
                        rootView.im_thumbnail.tag = it
                        ThumbnailLoader.getInstance(context)!!.requestThumbnail(ThumbnailLoader.ThumbnailInfo(
                            view = rootView.im_thumbnail,
                            mFullPath = it,
                            typeCode = model.getTypeCode(),
                            category = category,
                            callback = object : ThumbnailLoader.Callback {
                                override fun onLoaded() {
                                    // A loaded cover fills the whole view, so the placeholder
                                    // padding is dropped.
                                    rootView.im_thumbnail.setPadding(0, 0, 0, 0)
                                }
                            }
                        ))
                    }
                } else {
                    // The placeholder stays until ChildCountLoader writes a count, and it stays
                    // for good if no loader instance exists. The tag ties the text view to the
                    // directory being counted.
                    rootView.tv_number.text = context.getString(R.string.calculating)
                    rootView.tv_number.tag = model.path
                    ChildCountLoader.getInstance()?.apply {
                        count(rootView.tv_number, model)
                    }
                }
            } else {
                rootView.im_thumbnail.tag = model.path
                // Files show their formatted size and a thumbnail whose category is derived from
                // the type code.
                rootView.tv_number.text = FormatUtils.formatSize(model.getSize())
                ThumbnailLoader.getInstance(context)!!.requestThumbnail(ThumbnailLoader.ThumbnailInfo(
                    view = rootView.im_thumbnail,
                    mFullPath = model.path,
                    typeCode = model.getTypeCode(),
                    category = ThumbnailLoader.categoryOf(model.getTypeCode()),
                    callback = object : ThumbnailLoader.Callback {
                        override fun onLoaded() {
                            // APK icons keep some padding: 60 px on browsable pages with large
                            // thumbnails, 16 px otherwise. All other thumbnails get none. For
                            // example, an APK on a search page ends with 16 px on each side.
                            val apkPadding =
                                if (FileTypes.PaddingPolicy.isApk(model.getTypeCode())) {
                                    if (useLargeThumb && pageType.isBrowsable) 60 else 16
                                } else {
                                    0
                                }
                            rootView.im_thumbnail.setPadding(apkPadding, apkPadding, apkPadding, apkPadding)
                        }
                    }
                ))
            }
            // For APKs the date line also carries the install state, worked out on Dispatchers.IO
            // from the archive's and the installed package's version codes.
            if (FileTypes.PaddingPolicy.isApk(model.getTypeCode())) {
                CoroutineUtils.createScope(Dispatchers.IO).run {
                    launch {
                        // -1 marks an archive that PackageManager could not parse.
                        val availableVersion = context.packageManager.getPackageArchiveInfo(model.path, 0)?.versionCode ?: -1
                        var installedVersion: Int = -1
                        // installedVersion stays -1 when the archive cannot be parsed or its
                        // package is not installed; the second case is signalled by
                        // NameNotFoundException.
                        context.packageManager.getPackageArchiveInfo(model.path, 0)?.apply {
                            try {
                                installedVersion = context.packageManager.getPackageInfo(packageName, 0).versionCode
                            } catch (e:PackageManager.NameNotFoundException) {
                            }
                        }
                        withContext(Dispatchers.Main) {
                            // A holder reused for another row by now keeps that row's text.
                            if (listItems.getOrNull(adapterPosition) != model) return@withContext
                            val dateText = FormatUtils.formatDate(model.lastModified)
                            // If the package is installed and the archive is newer, the state is
                            // update, for example archive 12 against installed 10. An equal or
                            // older archive gives installed. A missing package gives
                            // not_installed_yet, whatever the archive's version.
                            val appStateId = when (installedVersion != -1) {
                                true -> if (availableVersion != -1 && installedVersion != -1 && availableVersion > installedVersion) R.string.update else R.string.installed
                                false -> R.string.not_installed_yet
                            }
                            // The text reads as the date, a space, then the state in parentheses.
                            val appState = SpannableString("$dateText (${context.getString(appStateId)})")
                            appState.setSpan(
                                ForegroundColorSpan(context.getColor(R.color.text_color)),
                                0,
                                dateText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The state span starts after the space, at dateText.length + 1, and
                            // runs to the end. It uses sd_card when the package is installed and
                            // delete_red when it is not.
                            appState.setSpan(
                                ForegroundColorSpan(
                                    context.getColor(
                                        when (installedVersion != -1) {
                                            true -> R.color.sd_card
                                            false -> R.color.delete_red
                                        }
                                    )
                                ),
                                dateText.length + 1,
                                appState.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            rootView.tv_date.text = appState
                        }
                    }
                }
            } else {
                // Non-APK rows draw the date in the plain text colour.
                rootView.tv_date.setTextColor(context.getColor(R.color.text_color))
                // A lastModified of 0 on a directory counts as not yet read. The time is read on
                // IO and stored on the model, so later binds use it directly. File.lastModified
                // also returns 0 for a missing path, in which case the read repeats on each bind.
                if (model.isDirectory && model.lastModified == 0L) {
                    CoroutineUtils.createScope(Dispatchers.IO).run {
                        launch {
                            val file = File(model.path)
                            model.lastModified = file.lastModified()
                            withContext(Dispatchers.Main) {
                                // A holder reused for another row by now keeps that row's text.
                                if (listItems.getOrNull(adapterPosition) != model) return@withContext
                                rootView.tv_date.text = FormatUtils.formatDate(model.lastModified)
                            }
                        }
                    }
                } else {
                    rootView.tv_date.text = FormatUtils.formatDate(model.lastModified)
                }
            }
        }

        override fun onClick(v: View) {
            // Clicks are ignored while the controller is loading, and also when the holder is no
            // longer bound to a position.
            if (listController.isLoading()) return
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val isChoiceMode = listController.isChoiceMode
            // Outside choice mode, FormatUtils.isClickAllowed(v.id) decides whether the click goes
            // through.
            if (isChoiceMode || FormatUtils.isClickAllowed(v.id)) {
                val model = listItems[position]
                val layoutManager = recyclerView.getLayoutManager()
                // Adapter position of the first visible child, read before the handler runs so
                // that it reflects the list as it was clicked.
                val checkPosition = layoutManager!!.getPosition(recyclerView.getChildAt(0))
                listController.itemClickHandler!!.onFileSelected(model)
                // After clicking, save the first file index
                if (!listController.pageInfo.pageType.isTrash && model.isDirectory) {
                    listController.pageInfo.position = checkPosition
                }
                // Refresh after selection
                if (!mainController.pickMode && isChoiceMode || mainController.pickMode && !model.isDirectory) {
                    // Redraws only the clicked row. Outside pick mode this happens when choice
                    // mode was on at the click; in pick mode it happens for files only.
                    notifyItemRangeChanged(position, 1, null)
                }
            }
        }

        override fun onLongClick(view: View): Boolean {
            // Returns false while loading, so the event is not consumed. In pick mode directories
            // are ignored; any other item is toggled with a flag saying whether the page path is a
            // media folder.
            if (listController.isLoading()) return false
            val model = listItems.getOrNull(adapterPosition)
            model?.let {
                if (!mainController.pickMode || !it.isDirectory) {
                    listController.itemClickHandler!!.onFileToggled(it, StoragePaths.isMediaFolder(listController.pageInfo.path))
                    // adapterPosition is read again after the handler runs. The row is redrawn
                    // only if choice mode is on after the toggle.
                    if (listController.isChoiceMode) notifyItemRangeChanged(adapterPosition, 1, null)
                }
            }
            // The long click is reported as consumed, so lifting the finger does not also click.
            return true
        }
    }

    /**
     * Attaches animations through setAnimation only while animateItems is set. In choice mode the
     * choice marker fades in and the container gets a transition; otherwise the container fades.
     * On browsable pages with isListView true, the container animation is skipped in both cases.
     */
    protected fun animateHolder(holder: RecyclerView.ViewHolder) {
        val pageType = listController.pageType
        when {
            animateItems && listController.isChoiceMode -> {
                holder.itemView.im_choice.setAnimation(
                    AnimationUtils.loadAnimation(holder.itemView.context ,R.anim.choice_mode_fade_in_animation))
                if (FilePreferences.isListView(context) && pageType.isBrowsable) return
                holder.itemView.findViewById<LinearLayout>(R.id.container).setAnimation(
                    AnimationUtils.loadAnimation(holder.itemView.context ,R.anim.choice_mode_transition_animation))
            }
            animateItems && !listController.isChoiceMode -> {
                if (FilePreferences.isListView(context) && pageType.isBrowsable) return
                holder.itemView.findViewById<LinearLayout>(R.id.container).setAnimation(
                    AnimationUtils.loadAnimation(holder.itemView.context ,R.anim.fade_transition_animation))
            }
             else -> {}
        }
    }

    /**
     * Open so subclasses can style names differently. The colour is set on every bind because
     * holders are reused across rows.
     */
    protected open fun setFileName(rootView: View, fileInfo: AbsFileInfo) {
        rootView.tv_filename.text = fileInfo.name
        rootView.tv_filename.setTextColor(context.getColor(R.color.text_color))
    }


    // Update list by new list
    open fun updateList(newList: List<AbsFileInfo>) {
        // This stores the hidden-files preference and passes it to ChildCountLoader as its
        // countHidden flag.
        showHiddenFiles = FilePreferences.isHiddenEnabled(context)
        // With no ChildCountLoader instance, the flag is only stored on the adapter.
        ChildCountLoader.getInstance()?.apply {
            countHidden = showHiddenFiles
        }

        // Update new list to RecycleView
        if (listItems.isEmpty()) {
            listItems = ArrayList(newList)
            notifyDataSetChanged()
        } else {
                val diffResult = DiffUtil.calculateDiff(FileDiffCallback(listItems, newList))
                listItems = ArrayList(newList)
                diffResult.dispatchUpdatesTo(this)
            }
        // Enable item animations, cleared again after a short delay
        animateItems = true
        // Posted to the main looper, to run 200 ms after this call.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(ClearFlagTask(this), 200)
    }

    // Initial
    init {
        // The initial rows are copied from the controller's fileInfoList, whose value must be set
        // before the adapter is built or !! throws. animateItems starts true, so the first bind
        // can animate.
        listItems = ArrayList()
        animateItems = true
        listItems.clear()
        listItems.addAll(listController.fileInfoList.value!!)
    }
}

// The row views of custom_item_list / custom_item_grid, found on the row view
private val View.im_thumbnail: ImageView get() = findViewById(R.id.im_thumbnail)
/**
 * Each of these getters, like im_thumbnail, calls findViewById on the row view every time it is
 * read, so repeated reads repeat the lookup.
 */
private val View.im_choice: ImageView get() = findViewById(R.id.im_choice)
private val View.im_storage: ImageView get() = findViewById(R.id.im_storage)
private val View.tv_number: TextView get() = findViewById(R.id.tv_number)
private val View.tv_date: TextView get() = findViewById(R.id.tv_date)
private val View.tv_filename: TextView get() = findViewById(R.id.tv_filename)
