/*
 * Fetches the notice list from ConstantUtil.URL_NOTICE with an empty param map and no loading
 * dialog. The answer is wrapped in a Response and forwarded to the ParseResultCallBack.
 * setCallBack must be called before execute, since both handlers call the callback without a null
 * check.
 */
package com.renlara.request;

import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.util.ConstantUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the notice board's notices; the answer's data is the list of notices.
 */
public class NoticeRequest extends CommonRequest<List<NoticeBean>> {

    private ParseResultCallBack callBack;

    public NoticeRequest() {
        super(null);
    }

    public void setCallBack(ParseResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String getPath() {
        return ConstantUtil.URL_NOTICE;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return new HashMap<>();
    }

    public void execute() {
        enqueue(new RequestCallBack<List<NoticeBean>>() {
            @Override
            public void onSuccess(List<NoticeBean> data) {
                Response response = new Response();
                // A null list leaves the Response's empty default in place, so success always gets
                // a non-null list; e.g. a reply with no data yields an empty list.
                if (data != null) {
                    response.setNoticeBeanList(data);
                }
                callBack.success(response);
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.fail(code, message);
            }
        });
    }
}
