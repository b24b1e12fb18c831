package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (facebook-core): outcome of a login, share or
 * request dialog.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
