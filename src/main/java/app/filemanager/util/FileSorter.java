/*
 * Sorts file entries into a new list by a key chosen from sortBy: 0 name, 1 last-modified time, 2
 * extension, 3 size. A sortOrder of 1 sorts ascending; any other value builds a comparator with
 * its arguments swapped, which gives descending order. When groupFolder is set, sortBy 2 and 3 are
 * replaced by ascending name order, and sortOrder is ignored. Names and extensions are compared
 * lowercased with Locale.ROOT, and every key goes through CoroutineUtils.compareValues.
 */
package app.filemanager.util;

import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.AbsFileInfo;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileSorter {

    /**
     * The input list is not changed, because CollectionsKt.sortedWith returns a new list. It also
     * keeps the input order of entries whose keys compare equal. Any sortBy outside 0 to 3 returns
     * an empty list rather than the input.
     */
    public static final <T extends AbsFileInfo> List<T> sortFiles(boolean groupFolder, int sortBy, int sortOrder, List<? extends T> listFile) {
        List sortedWith;
        // This check comes before the sortBy branches. For example, groupFolder true, sortBy 3 and
        // sortOrder 0 gives name ascending, not size descending. sortBy 0 and 1 behave the same
        // whether or not groupFolder is set.
        if (groupFolder && (sortBy == 3 || sortBy == 2)) {
            return CollectionsKt.sortedWith(listFile, new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    String name = t1.name;
                    String str = null;
                    String s1 = null;
                    if (name != null) {
                        // Lowercasing with Locale.ROOT keeps the order the same on every device
                        // locale, so "Beta" and "alpha" sort as "alpha", "beta". A null name stays
                        // null and is passed to compareValues as is.
                        s1 = name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    String name2 = ((AbsFileInfo) t2).name;
                    if (name2 != null) {
                        str = name2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    return CoroutineUtils.compareValues(s1, str);
                }
            });
        } else if (sortBy == 0) {
            // Only sortOrder 1 picks this ascending comparator; 0, 2 or any other value picks the
            // reversed one below.
            return CollectionsKt.sortedWith(listFile, sortOrder == 1 ? new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    String name = t1.name;
                    String str = null;
                    String s1 = null;
                    if (name != null) {
                        s1 = name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    String name2 = ((AbsFileInfo) t2).name;
                    if (name2 != null) {
                        str = name2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    return CoroutineUtils.compareValues(s1, str);
                }
            } : new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    // Reading t2 before t1 reverses the result of compareValues; every descending
                    // comparator in this method is built this way.
                    String name = t2.name;
                    String s1 = null;
                    if (name != null) {
                        s1 = name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    String name2 = ((AbsFileInfo) t1).name;
                    String str = null;
                    if (name2 != null) {
                        str = name2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    return CoroutineUtils.compareValues(s1, str);
                }
            });
        } else if (sortBy == 1) {
            return CollectionsKt.sortedWith(listFile, sortOrder == 1 ? new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    // A stored time of 0 is taken as unknown and replaced by the file's time on
                    // disk. File.lastModified also returns 0 when the file is missing or
                    // unreadable, so such entries sort first in ascending order. The file system
                    // is read on every comparison that involves such an entry.
                    long modified = t1.lastModified;
                    if (modified == 0) {
                        // The path must be non-null whenever lastModified is 0, since the File
                        // constructor throws NullPointerException on null.
                        File file = new File(t1.path);
                        modified = file.lastModified();
                    }
                    Long lastModified = Long.valueOf(modified);
                    long modified2 = t2.lastModified;
                    if (modified2 == 0) {
                        File file2 = new File(t2.path);
                        modified2 = file2.lastModified();
                    }
                    return CoroutineUtils.compareValues(lastModified, Long.valueOf(modified2));
                }
            } : new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    Long lastModified;
                    long modified = t2.lastModified;
                    if (modified == 0) {
                        File file = new File(t2.path);
                        modified = file.lastModified();
                    }
                    Long lastModified2 = Long.valueOf(modified);
                    long modified2 = t1.lastModified;
                    if (modified2 == 0) {
                        File file2 = new File(t1.path);
                        modified2 = file2.lastModified();
                    }
                    lastModified = Long.valueOf(modified2);
                    return CoroutineUtils.compareValues(lastModified2, lastModified);
                }
            });
        } else if (sortBy == 2) {
            return CollectionsKt.sortedWith(listFile, sortOrder == 1 ? new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    // Extensions are compared the same way as names, and entries with the same
                    // extension keep their input order.
                    String extension = t1.extension;
                    String str = null;
                    String s1 = null;
                    if (extension != null) {
                        s1 = extension.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    String extension2 = ((AbsFileInfo) t2).extension;
                    if (extension2 != null) {
                        str = extension2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    return CoroutineUtils.compareValues(s1, str);
                }
            } : new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    String extension = t2.extension;
                    String s1 = null;
                    if (extension != null) {
                        s1 = extension.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    String extension2 = ((AbsFileInfo) t1).extension;
                    String str = null;
                    if (extension2 != null) {
                        str = extension2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    return CoroutineUtils.compareValues(s1, str);
                }
            });
        } else if (sortBy == 3) {
            return CollectionsKt.sortedWith(listFile, sortOrder == 1 ? new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    // Sizes are compared as stored, with no fallback to the file on disk as the
                    // date comparators have.
                    return CoroutineUtils.compareValues(t1.size, t2.size);
                }
            } : new Comparator<T>() {
                @Override
                public final int compare(T t1, T t2) {
                    return CoroutineUtils.compareValues(t2.size, t1.size);
                }
            });
        } else {
            // Reached for any sortBy other than 0 to 3, for example 4, so the result holds none of
            // the entries.
            sortedWith = CollectionsKt.emptyList();
        }
        return sortedWith;
    }
}
