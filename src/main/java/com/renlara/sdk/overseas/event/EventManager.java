/*
 * Contract for the component that initialises ad tracking with the ad settings and fetches event
 * configuration. It tracks events by name or by numeric type together with role info, submits role
 * data and receives resume and pause.
 */
package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.entity.RoleInfoEntity;

public interface EventManager {

    void init(Application application, AdvertisementEntity advertisementEntity);

    void requestEventConfig();

    void trackByAd(String eventName, RoleInfoEntity roleInfo, Bundle parameter);

    void trackByAd(int type, RoleInfoEntity roleInfo, Bundle parameter);

    void submitRoleData(int type, RoleInfoEntity roleInfo, Bundle parameter);

    void onResume();

    void onPause();
}
