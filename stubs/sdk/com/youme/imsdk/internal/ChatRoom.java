package com.youme.imsdk.internal;

/**
 * Stand-in for the YIM voice SDK's chat room result (the YIM service cannot be reached here).
 */
public class ChatRoom {
    public String groupId;

    public ChatRoom(String groupId) {
        this.groupId = groupId;
    }
}
