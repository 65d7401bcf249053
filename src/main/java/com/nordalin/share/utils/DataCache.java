package com.nordalin.share.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Keeps the last replies as text files in the app's cache folder, one file per key, so a screen
 * can show them while offline.
 */
public class DataCache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static DataCache getInstance(Context context) {
        return new DataCache(new File(context.getCacheDir(), "DataCache"));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text saved under key, or null when there is none. */
    public String get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(bytes, 0, n, UTF8);
        } catch (IOException e) {
            return null;
        }
    }
}
