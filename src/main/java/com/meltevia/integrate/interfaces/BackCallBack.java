package com.meltevia.integrate.interfaces;

/**
 * Answer to a back press of the old channel entry: 1 exit, 0 stay.
 */
public interface BackCallBack {

    void onResult(int result);
}
