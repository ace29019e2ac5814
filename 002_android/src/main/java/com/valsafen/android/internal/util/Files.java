package com.valsafen.android.internal.util;

import android.content.Context;

import java.io.File;

/**
 * The directories where the player keeps segments: the online directory holds segments of the
 * current playback only, the cache directory the segments cached for later.
 */
public class Files {

    private static final String ONLINE_DIR = "valsafen/online";
    private static final String CACHE_DIR = "valsafen/cache";

    private Files() {
    }

    public static File getOnlineDir(Context context) {
        return makeDir(new File(context.getCacheDir(), ONLINE_DIR));
    }

    public static File getCacheDir(Context context) {
        return makeDir(new File(context.getFilesDir(), CACHE_DIR));
    }

    /**
     * Deletes the segments that an earlier playback left in the online directory.
     */
    public static void maybeCleanupOnlineDir(Context context) {
        File[] leftOver = getOnlineDir(context).listFiles();
        if (leftOver == null) {
            return;
        }
        for (File file : leftOver) {
            FileUtil.deleteFile(file);
        }
    }

    private static File makeDir(File dir) {
        dir.mkdirs();
        return dir;
    }
}
