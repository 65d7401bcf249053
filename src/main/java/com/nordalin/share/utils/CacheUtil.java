package com.nordalin.share.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Measures and clears the app's cache directories for the settings screen. */
public class CacheUtil {

    /** The combined size of the two directories, as "12.34KB" and the like. */
    public static String getTotalCacheSize(File cacheDir, File externalCacheDir) throws Exception {
        double size = getFolderSize(cacheDir) + getFolderSize(externalCacheDir);
        String[] units = {"Byte", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /** Empties the external cache directory. */
    public static void clearCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Empties the internal cache directory and, with it, the external one. */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        clearCache(context);
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteDir(f);
            f.delete();
        }
    }
}
