/*
 * Measures and empties the internal cache directory and, while external storage is mounted, the
 * external one; both operations walk the tree recursively.
 */
package app.logging;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Size and clearing of the app's cache directories: getCacheDir() and, while external storage is
 * mounted, getExternalCacheDir(). The directories themselves are kept.
 */
public final class CacheUtil {

    /**
     * Total size of both cache directories as text, e.g. "1.50MB".
     */
    public static String getCacheSize(Context context) {
        // Example: 1 MB inside plus 512 KB outside sums to 1572864 bytes, shown as "1.50MB".
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return FileUtil.formatFileSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // listFiles gives null for a missing dir, a plain file or an I/O error, and each of these
        // counts as 0 bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete removes a directory only when it is empty; the
            // top dir itself is never deleted here.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
