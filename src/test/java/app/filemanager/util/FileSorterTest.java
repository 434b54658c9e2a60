/*
 * Checks FileSorter.sortFiles over three ApkInfo entries whose names, times, extensions and sizes
 * each give a different order. Sort modes 0 to 3 are expected to give the four ascending lists
 * below, in that order. Each list is expected for sort order 1, and its reverse for sort order 0.
 * No files exist on disk; the entries only carry fields.
 */
package app.filemanager.util;

import static org.junit.Assert.assertEquals;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.ApkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FileSorterTest {
    private static ApkInfo file(String name, String extension, long size, long lastModified) {
        ApkInfo info = new ApkInfo();
        info.path = "/x/" + name;
        info.name = name;
        info.extension = extension;
        info.size = size;
        info.lastModified = lastModified;
        return info;
    }

    private static List<String> sorted(int sortBy, int sortOrder, List<ApkInfo> files) {
        List<String> names = new ArrayList<>();
        for (AbsFileInfo info : FileSorter.sortFiles(false, sortBy, sortOrder, files)) {
            names.add(info.name);
        }
        return names;
    }

    @Test
    public void sortsByNameDateTypeAndSizeInBothOrders() {
        List<ApkInfo> files = Arrays.asList(
                file("b.txt", "txt", 300, 1000), file("A.zip", "zip", 100, 3000), file("c.apk", "apk", 200, 2000));
        // For example, mode 1 orders by time: the times 1000, 2000 and 3000 give b.txt, c.apk and
        // A.zip, and mode 3 orders by size: 100, 200 and 300 give A.zip, c.apk and b.txt.
        List<List<String>> ascending = Arrays.asList(
                Arrays.asList("A.zip", "b.txt", "c.apk"),
                Arrays.asList("b.txt", "c.apk", "A.zip"),
                Arrays.asList("c.apk", "b.txt", "A.zip"),
                Arrays.asList("A.zip", "c.apk", "b.txt"));
        for (int sortBy = 0; sortBy < 4; sortBy++) {
            // The expected list is a copy, because Collections.reverse works in place and would
            // otherwise turn the shared ascending list around.
            List<String> expected = new ArrayList<>(ascending.get(sortBy));
            assertEquals(expected, sorted(sortBy, 1, files));
            Collections.reverse(expected);
            assertEquals(expected, sorted(sortBy, 0, files));
        }
    }
}
