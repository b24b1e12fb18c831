package com.renlara.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's external files folder, where the old SDK keeps its database.
 */
public class FileUtils {

    public static boolean isExternalFilesExist(Context context) {
        return context.getApplicationContext().getExternalFilesDir("") != null;
    }

    /**
     * Creates the folder's "road7" subfolder, which holds the database files.
     */
    public static String getExternalFilesDir(Context context) {
        File externalFilesDir = context.getApplicationContext().getExternalFilesDir("");
        new File(externalFilesDir, "road7").mkdirs();
        return externalFilesDir.getAbsolutePath();
    }
}
