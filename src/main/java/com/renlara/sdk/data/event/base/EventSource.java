package com.renlara.sdk.data.event.base;

/**
 * Who reports an event: the game (through the aggregation layer) or the channel SDK.
 */
public enum EventSource {
    GAME,
    CHANNEL
}
