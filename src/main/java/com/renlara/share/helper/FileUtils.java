/*
 * Loads a bitmap from a file path, or returns null when no file exists there or BitmapFactory
 * cannot decode it.
 */
package com.renlara.share.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileUtils {

    public static Bitmap getBitMapFormPath(String path){
        File file = new File(path);
        if(file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return bitmap;
        }else {
            return null;
        }
    }
}
