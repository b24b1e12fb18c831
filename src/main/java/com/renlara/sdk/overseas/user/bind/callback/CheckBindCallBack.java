package com.renlara.sdk.overseas.user.bind.callback;

import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.user.entity.BindMsgBean;

import java.util.List;

/**
 * 查询绑定状态回调: data is the bind list, null on failure.
 */
public interface CheckBindCallBack extends ResultCallback<List<BindMsgBean>> {
}
