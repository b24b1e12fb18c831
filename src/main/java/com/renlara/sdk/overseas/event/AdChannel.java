/*
 * Contract each ad channel implements: install with the ad settings, a generic track that resolves
 * an event against configured entries, one method per standard game event taking a Bundle,
 * lifecycle hooks and a push token setter. getEventType identifies the channel when its
 * configuration entries are matched.
 */
package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;

import java.util.List;

public interface AdChannel {

    void install(Application application, AdvertisementEntity advertisementEntity);

    void track(String eventName, Bundle parameter, List<EventDataEntity> eventDataEntities);

    void levelUp(Bundle parameter);

    void createRole(Bundle parameter);

    void login(Bundle parameter);

    void enterGame(Bundle parameter);

    void purchase(Bundle parameter);

    void completedTutorial(Bundle parameter);

    void loading(Bundle parameter);

    void register(Bundle parameter);

    void upgrade(Bundle parameter);

    void onResume();

    void onPause();

    void setPushToken(String token);

    void initEvent(Bundle parameter);

    /**
     * Compared against EventDataEntity.getEventType during the config lookup in
     * BaseAdChannel.search; 999 there marks a generic entry.
     */
    int getEventType();
}
