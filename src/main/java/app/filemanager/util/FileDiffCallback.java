/*
 * DiffUtil callback that compares two list snapshots for a RecyclerView. Item identity uses
 * equals, and so does content equality in most cases. The exception is a directory whose
 * lastModified changed: there the old itemCount is checked against a child count from the shared
 * ChildCountLoader, which is cached or freshly computed.
 */
package app.filemanager.util;

import java.io.File;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import app.data.loader.ChildCountLoader;
import app.fileinfo.AbsFileInfo;
import kotlin.jvm.internal.Intrinsics;

public final class FileDiffCallback<T> extends DiffUtil.Callback {
    public final List<T> oldList;
    public final List<T> newList;

    public FileDiffCallback(List<? extends T> oldList, List<? extends T> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // The casts are unchecked, and both lists are kept by reference, so later changes to the
        // caller's lists show through during diffing.
        this.oldList = (List<T>) oldList;
        this.newList = (List<T>) newList;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    // Whether both positions hold the same item
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        return Intrinsics.areEqual(this.oldList.get(i), this.newList.get(i2));
    }

    // Whether both positions hold the same content; modified folders are compared by child count
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        T oldItem = this.oldList.get(i);
        T newItem = this.newList.get(i2);
        // Items that are not file entries fall back to plain equals.
        if (!(oldItem instanceof AbsFileInfo) || !(newItem instanceof AbsFileInfo)) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
        AbsFileInfo baseFileInfo = (AbsFileInfo) oldItem;
        if (!baseFileInfo.isDirectory) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
        AbsFileInfo baseFileInfo2 = (AbsFileInfo) newItem;
        // A directory paired with a non-directory, or with an unchanged timestamp, is decided by
        // equals alone.
        if (!baseFileInfo2.isDirectory || baseFileInfo.lastModified == baseFileInfo2.lastModified) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
        boolean same = false;
        // Only items that are equal but whose folder timestamp moved reach the count check; items
        // that are not equal end as false.
        if (Intrinsics.areEqual(oldItem, newItem)) {
            int oldCount = baseFileInfo.itemCount;
            ChildCountLoader instance = ChildCountLoader.getInstance();
            Intrinsics.checkNotNull(instance);
            Intrinsics.checkNotNullParameter(baseFileInfo2, "fileInfo");
            File file = new File(baseFileInfo2.path);
            int cachedCount = instance.getCachedCount(baseFileInfo2);
            // The count is recomputed when the folder on disk no longer carries the new item's
            // timestamp, or when getCachedCount gives -1.
            if (file.lastModified() != baseFileInfo2.lastModified || cachedCount == -1) {
                int[] countChildren = instance.countChildren(file);
                // When countHidden is set, element 0 of the count array is used; otherwise element
                // 1.
                cachedCount = instance.countHidden ? countChildren[0] : countChildren[1];
            }
            // Example: old itemCount 5 against a count of 5 gives true; against 6 it gives false,
            // and DiffUtil reports a change for that row.
            if (oldCount == cachedCount) {
                same = true;
            }
        }
        if (!same) {
            return false;
        }
        return true;
    }
}
