/*
 * Receives whether saving a photo worked, and the path of the saved file.
 */
package com.meltevia.integrate.callback;

public interface SavePhotoCallBack {
    void savePhotoResult(boolean state, String filePath);
}
