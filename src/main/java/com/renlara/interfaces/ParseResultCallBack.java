package com.renlara.interfaces;

import com.renlara.manager.Response;

/**
 * Answer of an old SDK request.
 */
public interface ParseResultCallBack {
    void success(Response response);

    void fail(int code, String msg);
}
