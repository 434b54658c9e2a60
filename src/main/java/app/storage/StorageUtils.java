/*
 * Estimates a storage volume's total size in bytes. Non-zero indexes return the root's raw total
 * space. Index 0 adds the system partition's size, then rounds up to a power-of-two number of GiB.
 */
package app.storage;

import android.os.Environment;
import android.os.StatFs;

import app.filemanager.util.StoragePaths;

import java.io.File;

public final class StorageUtils {
    public static final StorageUtils INSTANCE = new StorageUtils();

    public final long estimateTotalSpace(int storageIndex) {
        String rootPath = StoragePaths.getRootPath(storageIndex);
        long totalSpace = new File(rootPath).getTotalSpace();
        if (storageIndex != 0) {
            return totalSpace;
        }
        String path = Environment.getRootDirectory().getPath();
        long combinedBytes = totalSpace + new StatFs(path).getTotalBytes();
        long estimate;
        int exponent = 2;
        // Round up to the next power-of-two number of gigabytes, starting at 4 GB
        do {
            // Example: 50 GiB combined tries 4, 8, 16 and 32, then stops at 64 GiB; exactly 8 GiB
            // stops at 8.
            estimate = (1L << exponent) * 1073741824L;
            exponent++;
        } while (combinedBytes > estimate && exponent < 63);
        return estimate;
    }
}
