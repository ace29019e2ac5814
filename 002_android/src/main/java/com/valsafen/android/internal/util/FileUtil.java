package com.valsafen.android.internal.util;

import android.net.Uri;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes the file at the given path or file: url.
     *
     * @return whether the file was deleted
     */
    public static boolean deleteFile(String fileUrl) {
        String path = fileUrl.startsWith("file:") ? Uri.parse(fileUrl).getPath() : fileUrl;
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return whether the file was deleted
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
