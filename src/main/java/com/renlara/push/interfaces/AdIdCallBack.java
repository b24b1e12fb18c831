package com.renlara.push.interfaces;

/**
 * Receives the advertising id once it has been read.
 */
public interface AdIdCallBack {
    void finish(String adid);
}
