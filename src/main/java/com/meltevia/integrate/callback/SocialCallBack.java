package com.meltevia.integrate.callback;

/**
 * The older share callback. The façade reports a share to both its own methods and the
 * GameShareCallBack methods, so a game may implement either set; the latter default to nothing.
 */
public interface SocialCallBack extends GameShareCallBack {
    void socialSuccess(int code);

    void socialFail(int code, String msg);

    @Override
    default void onShareStart(String msg) {
    }

    @Override
    default void onShareSuccess(String msg) {
    }

    @Override
    default void onShareFail(int code, String msg) {
    }

    @Override
    default void onShareCancel(String msg) {
    }
}
