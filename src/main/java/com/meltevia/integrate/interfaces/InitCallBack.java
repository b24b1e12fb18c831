package com.meltevia.integrate.interfaces;

/**
 * Outcome of the old channel entry's init.
 */
public interface InitCallBack {

    void success();

    void fail();
}
