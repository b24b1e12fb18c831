/*
 * Default behaviour for concrete ad channels. The three-argument track finds the configured entry
 * for an event name, stores its token in the bundle under REAL_EVENT_NAME, and dispatches by name
 * to a per-event method. Each per-event default reads that token back in trackWithCustom and hands
 * it to the abstract two-argument track, which the subclass implements along with getEventType.
 * Subclasses can override single event methods to send channel-specific payloads while reusing the
 * token from the bundle. install, onResume, onPause and setPushToken do nothing here.
 */
package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;

import java.util.List;

public abstract class BaseAdChannel implements AdChannel {

    @Override
    public void install(Application application, AdvertisementEntity advertisementEntity) {

    }

    @Override
    public void track(String eventName, Bundle parameter, List<EventDataEntity> eventDataEntities) {
        EventDataEntity eventData = search(eventName, eventDataEntities);
        if (eventData != null) {
            String realEventName = eventData.getEventToken();
            // Writes into the caller's bundle, so the bundle must be non-null whenever an entry is
            // found, and a previously stored token is overwritten.
            parameter.putString(R7AppEventConstants.REAL_EVENT_NAME, realEventName);
            // Checked before the switch: any name starting with "level", e.g. "level5", goes to
            // levelUp and then to track with that entry's token.
            if (eventName.startsWith(R7AppEventConstants.LEVEL_PREFIX)) {
                levelUp(parameter);
                return;
            }
            switch (eventName) {
                case R7AppEventConstants.CREATE_ROLE:
                    createRole(parameter);
                    break;
                case R7AppEventConstants.ENTER_GAME:
                    enterGame(parameter);
                    break;
                case R7AppEventConstants.LOGIN:
                    login(parameter);
                    break;
                case R7AppEventConstants.PAY:
                    purchase(parameter);
                    break;
                case R7AppEventConstants.REGISTER:
                    register(parameter);
                    break;
                case R7AppEventConstants.COMPLETED_TUTORIAL:
                    completedTutorial(parameter);
                    break;
                case R7AppEventConstants.LOADING:
                    loading(parameter);
                    break;
                case R7AppEventConstants.INIT_EVENT:
                    initEvent(parameter);
                    break;
                case R7AppEventConstants.UPGRADE:
                    upgrade(parameter);
                    break;
                // Names outside the switch, such as "activation", are sent straight under the
                // resolved token.
                default:
                    track(realEventName, parameter);
                    break;
            }
        } else {
            // An event with no matching entry is only logged; nothing is sent to the channel.
            LogUtils.d(getEventType() + ", eventData == null, event "+ eventName +" not configured");
        }
    }

    @Override
    public void levelUp(Bundle parameter) {
        trackWithCustom(parameter);
    }

    /**
     * Relies on the token placed by the three-argument track. Calling a per-event method directly
     * with a bundle lacking REAL_EVENT_NAME logs an error and sends nothing.
     */
    private void trackWithCustom(Bundle parameter) {
        String eventName = parameter.getString(R7AppEventConstants.REAL_EVENT_NAME, "");
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e("track fail, internal error");
            return;
        }
        track(eventName, parameter);
    }

    /**
     * The channel's own send, receiving the resolved token rather than the original event key.
     */
    protected abstract void track(String eventName, Bundle parameter);

    /**
     * Returns null for an empty name or an empty or null list. Example: a channel of type 2 with
     * entries (login, 999) then (login, 2) gets the type-2 entry. If several generic entries
     * match, the last one seen is kept.
     */
    protected EventDataEntity search(String eventName, List<EventDataEntity> eventDataEntities) {
        int needTrackEventType = getEventType();
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        if (eventDataEntities == null || eventDataEntities.isEmpty()) {
            return null;
        }
        // An exact channel-type match wins; otherwise fall back to a generic (999) entry
        EventDataEntity eventData = null;
        for (EventDataEntity eventDataEntity : eventDataEntities) {
            String eventKey = eventDataEntity.getEventKey();
            int eventType = eventDataEntity.getEventType();
            if (eventName.equals(eventKey)) {
                if (needTrackEventType == eventType) {
                    return eventDataEntity;
                } else if (eventType == 999) {
                    eventData = eventDataEntity;
                }
            }
        }
        return eventData;
    }

    @Override
    public void createRole(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void login(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void enterGame(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void purchase(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void completedTutorial(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void loading(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void register(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void upgrade(Bundle parameter) {
        trackWithCustom(parameter);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setPushToken(String s) {

    }

    @Override
    public void initEvent(Bundle parameter) {
        trackWithCustom(parameter);
    }
}
