/*
 * Holds the parts of one push notification (icon, title, text, sound and a string map of extras),
 * filled by setters. Each string getter swaps an unset field for a default, "0" for the icon and
 * an empty string for the others, so callers get no null text; only the extra map can come back
 * null.
 */
package com.renlara.push.bean;

import java.util.Map;

/**
 * @description 推送通知
 */
public class Notifier {

    private String smallIcon;
    private String title;
    private String text;
    private String sound;//铃声
    private Map<String, String> exMap;

    public String getSmallIcon() {
        return smallIcon == null ? "0" : smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSound() {
        return sound == null ? "" : sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public Map<String, String> getExMap() {
        return exMap;
    }

    public void setExMap(Map<String, String> exMap) {
        this.exMap = exMap;
    }

    @Override
    public String toString() {
        // Built from the getters, so unset fields print as their defaults; the extra map is not
        // included.
        String str = "Notifier---" + "smallIcon == " + getSmallIcon()
                + "\ntitle == " + getTitle()
                + "\ntext == " + getText()
                + "\nsound == " + getSound()
                + "\n";
        return str;
    }
}
