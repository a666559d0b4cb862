package net.taltaro.helper;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Reports the available and total sizes of internal and external storage.
 */
public class StorageInfo {

    /**
     * Pass the available number of bytes to this and receive a string
     * formatted to the nearest measurable unit
     *
     * @param bytes -
     *            Number of bytes available to the file system
     * @return String formatted to the nearest measurable unit
     */
    public static String formatBytes(long bytes) {
        // Format the size so it's easy to interpret
        String suffix = null;

        // Values under 1024 get no suffix, so 512 gives "512".
        if (bytes >= 1024) {
            suffix = "KiB";
            // Integer division truncates. 1536 gives "1KiB" and 5,000,000 gives "4MiB".
            bytes /= 1024;
            if (bytes >= 1024) {
                suffix = "MiB";
                // MiB is the largest unit, so 3 GiB gives "3,072MiB".
                bytes /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(bytes));

        // Calculate grouping separators (", ")
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static boolean isExternalStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * getInternalAvailableBytes returns the available internal memory in bytes.
     *
     * @return long available bytes
     */
    public static long getInternalAvailableBytes() {
        long bytesAvailable = 0;

        File internalStoragePath = Environment.getDataDirectory();
        StatFs internalStorageStats = new StatFs(internalStoragePath.getPath());
        // Block size and count are held as long before multiplying, so large volumes cannot
        // overflow int.
        long blockSize = internalStorageStats.getBlockSize();
        long availableBlocks = internalStorageStats.getAvailableBlocks();
        bytesAvailable = availableBlocks * blockSize;

        return bytesAvailable;
    }

    /**
     * getInternalTotalBytes returns the total internal memory in bytes.
     *
     * @return long total bytes
     */
    public static long getInternalTotalBytes() {
        long totalMemory = 0;
        File internalStoragePath = Environment.getDataDirectory();
        StatFs internalStorageStats = new StatFs(internalStoragePath.getPath());
        long blockSize = internalStorageStats.getBlockSize();
        long totalBlocks = internalStorageStats.getBlockCount();
        totalMemory = totalBlocks * blockSize;

        return totalMemory;
    }

    /**
     * getExternalAvailableBytes returns the available external memory in bytes.
     *
     * @return long available bytes, -1 if no external storage is mounted
     */
    public static long getExternalAvailableBytes() {
        // Returns -1 when not mounted, so callers must check before treating the value as a size.
        long bytesAvailable = -1;
        if (isExternalStorageMounted()) {
            File externalStoragePath = Environment.getExternalStorageDirectory();
            StatFs externalStorageStats = new StatFs(externalStoragePath.getPath());
            long blockSize = externalStorageStats.getBlockSize();
            long availableBlocks = externalStorageStats.getAvailableBlocks();
            bytesAvailable = availableBlocks * blockSize;
        }
        return bytesAvailable;
    }

    /**
     * getExternalTotalBytes returns the total external memory in bytes.
     *
     * @return long total bytes, -1 if no external storage is mounted
     */
    public static long getExternalTotalBytes() {
        // Returns -1 when not mounted, matching getExternalAvailableBytes.
        long totalMemory = -1;
        if (isExternalStorageMounted()) {
            File externalStoragePath = Environment.getExternalStorageDirectory();
            StatFs externalStorageStats = new StatFs(externalStoragePath.getPath());
            long blockSize = externalStorageStats.getBlockSize();
            long totalBlocks = externalStorageStats.getBlockCount();
            totalMemory = totalBlocks * blockSize;
        }
        return totalMemory;
    }

}
