/*
 * Feeds a RecyclerView with file entries, drawing DirectoryInfo entries as group headers and all
 * others as file rows or cells. getItemViewType tags each position 0 for a header and 1 for a
 * file. onCreateViewHolder inflates a layout by that tag, and onBindViewHolder repeats the same
 * DirectoryInfo test to cast the holder, so the three must stay in step. updateList refreshes the
 * data through the parent and, on large-thumbnail recent or trash pages, installs
 * GridSpanSizeLookup so headers take 4 spans.
 */
package app.files.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filemanager.controllers.AbsListController
import app.filemanager.util.FilePreferences
import com.xxx.aecaysung.filemanager.R
import com.xxx.aecaysung.filemanager.controllers.MainController
import app.fileinfo.AbsFileInfo
import app.fileinfo.DirectoryInfo

class GridFileListAdapter(
    mainController: MainController,
    listController: AbsListController,
    recyclerView: RecyclerView,
    context: Context,
    useLargeThumb: Boolean
) : FileListAdapter(
    mainController,
    listController,
    recyclerView,
    context,
    useLargeThumb
) {
    /**
     * Used only on large-thumbnail recent or trash pages. A DirectoryInfo entry is a group header
     * and takes 4 spans, while each file takes 1. The !! requires every entry in listItems to be
     * non-null.
     */
    inner class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val fileInfo = listItems[position]!!
            return if (fileInfo is DirectoryInfo) 4 else 1
        }
    }

    inner class GroupHeaderHolder(rootView: View) : BaseViewHolder<DirectoryInfo?>(rootView) {
        override fun onClick(v: View?) {}

    }

    /**
     * Only file items get the entry animation; headers are bound without it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileInfo: AbsFileInfo = listItems[position]
        if (fileInfo !is DirectoryInfo) {
            //animate holder item
            this.animateHolder(holder)
        }
        if (fileInfo is DirectoryInfo) {
            //group header
            holder as GroupHeaderHolder
            // A header shows only the DirectoryInfo name, and GroupHeaderHolder ignores clicks.
            val title = (holder.rootView).findViewById<TextView>(R.id.tv_header_title)
            title.text = (fileInfo).name
        } else {
            (holder as FileItemViewHolder).bindData(fileInfo)
        }
    }

    //return the viewholder in this container
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View? = null
        // viewType 0 comes from getItemViewType for DirectoryInfo entries.
        if (viewType == 0) {
            view =
                LayoutInflater.from(context).inflate(R.layout.custom_group_header, parent, false)
            return GroupHeaderHolder(view)
        } else {
            // The !! requires currentPageType to hold a value whenever a file holder is created.
            // The page type and the list-view preference choose between the grid and list item
            // layouts.
            val pageType = mainController.currentPageType.value!!
            if (pageType.isBrowsable() && FilePreferences.isListView(context)) {
                view = LayoutInflater.from(context).inflate(R.layout.custom_item_grid, parent, false)
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.custom_item_list, parent, false)
            }
        }
        return FileItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        val item: Any = listItems[position]!!
        return if (item is DirectoryInfo) 0 else 1
    }

    //update list, and assign grid size in case of special pages
    override fun updateList(newList: List<AbsFileInfo>) {
        super.updateList(newList)
        val pageType = mainController.currentPageType.value!!
        // Other pages keep whatever span lookup the layout manager already has. The cast throws
        // unless the RecyclerView uses a GridLayoutManager.
        if (useLargeThumb && pageType.isBrowsable() && pageType.isRecentOrTrash()) {
            val lm = recyclerView.layoutManager as GridLayoutManager
            lm.spanSizeLookup = GridSpanSizeLookup()
        }
    }
}
