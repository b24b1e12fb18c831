/*
 * Receives the outcome of a bind-state check: a list of results on success, or a code and message
 * on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindInfoResult;

import java.util.List;

public interface GameCheckBindCallBack {
    void checkBindSuccess(List<BindInfoResult> results);

    void checkBindFail(int code, String msg);
}
