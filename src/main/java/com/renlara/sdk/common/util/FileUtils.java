package com.renlara.sdk.common.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
