/*
 * Receives talk events: generic events with an error code and room id, REST request replies,
 * member changes per channel with an update flag, and broadcasts with three parameters and
 * content.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TalkMemberChange;

public interface GameTalkCallBack {
    void onEvent(int eventType, int errorCode, String roomId, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, TalkMemberChange[] memberChanges, boolean update);

    void onBroadcast(int broadcastType, String param1, String param2, String param3, String content);
}
