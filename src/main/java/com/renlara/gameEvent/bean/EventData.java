package com.renlara.gameEvent.bean;

/**
 * One entry of the server's event map: the game's event key, the channel it goes to ("1" Adjust, "2" AppsFlyer, "3" Facebook, "4" Firebase, "999" any) and that channel's token.
 */
public class EventData {

    private String eventKey;
    private String eventType;
    private String eventToken;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }
}
