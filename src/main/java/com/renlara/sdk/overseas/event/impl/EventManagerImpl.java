/*
 * Singleton that routes game events to the ad channels and sends role data to the server. Events
 * pass from submitRoleData or trackByAd(int) through trackByAd(String), which adds app, user and
 * role fields to the Bundle, and then to trackByAdInternal. Until requestEventConfig has loaded
 * the event configuration, trackByAdInternal queues events in mCacheContainer. After a successful
 * load, syncCache replays the queue into the AdChannelWrapper. mGetConfigStatus guards against
 * overlapping config requests, and mRetryTimes limits how often a failed request is retried.
 */
package com.renlara.sdk.overseas.event.impl;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.core.EvveNix;
import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.entity.RoleInfoEntity;
import com.renlara.sdk.overseas.event.AdChannel;
import com.renlara.sdk.overseas.event.AdChannelWrapper;
import com.renlara.sdk.overseas.event.EventManager;
import com.renlara.sdk.overseas.event.entity.AdEventEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;
import com.renlara.sdk.overseas.event.request.SubmitRoleInfoRequest;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.request.EventKeyRequest;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class EventManagerImpl implements EventManager {

    /**
     * Config request states: DEFAULT before any request, START while one is in flight, then
     * SUCCEED or FAILED.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_SUCCEED = 2;
    public static final int STATUS_FAILED = 3;

    private static EventManagerImpl instance;

    /**
     * The method is synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized EventManagerImpl getInstance() {
        if (instance == null) {
            instance = new EventManagerImpl();
        }

        return instance;
    }

    /**
     * Returns the role most recently passed to submitRoleData, or null if it has not been called.
     */
    public RoleInfoEntity getRoleInfoEntity() {
        return roleInfoEntity;
    }

    /**
     * Only START blocks a new request, so calling requestEventConfig after SUCCEED or FAILED
     * fetches the configuration again.
     */
    private int mGetConfigStatus = STATUS_DEFAULT;

    /**
     * The counter is decremented on each failure and never reset. Four failures in a row make 4
     * requests in total (retries at 3, 2 and 1, then a stop at 0), and later failures share the
     * same spent budget.
     */
    private int mRetryTimes = 4;

    /**
     * Stays null until the config request succeeds; trackByAdInternal uses null as its signal to
     * queue instead of dispatch.
     */
    private List<EventDataEntity> mEventDataEntities;
    private final AdChannel mAdChannel = new AdChannelWrapper();
    /**
     * 1024 is only the initial capacity; the list keeps growing while the config has not arrived.
     */
    private final List<AdEventEntity> mCacheContainer = new ArrayList<>(1024);

    private RoleInfoEntity roleInfoEntity;

    private EventManagerImpl() {
    }

    @Override
    public void init(Application context, AdvertisementEntity advertisementEntity) {
        LogUtils.d("init advertisement, " + advertisementEntity);
        mAdChannel.install(context, advertisementEntity);
    }

    @Override
    public void requestEventConfig() {
        if (mGetConfigStatus == STATUS_START) {
            return;
        }

        mGetConfigStatus = STATUS_START;
        EventKeyRequest request = new EventKeyRequest();
        request.enqueue(new RequestCallBack<List<EventDataEntity>>() {
            @Override
            public void onSuccess(List<EventDataEntity> data) {
                LogUtils.d("get event list succeed, " + data);
                // The list is assigned before syncCache, so replayed events dispatch directly
                // instead of being added back to the list being iterated, which would throw
                // ConcurrentModificationException.
                mGetConfigStatus = STATUS_SUCCEED;
                mEventDataEntities = data;
                syncCache();
            }

            @Override
            public void onFailure(int code, String message) {
                mRetryTimes--;
                // Status is set to FAILED before the retry, so the START guard in
                // requestEventConfig does not block it.
                mGetConfigStatus = STATUS_FAILED;
                if (mRetryTimes > 0) {
                    requestEventConfig();
                }
            }
        });

    }

    private void syncCache() {
        LogUtils.d("syncCache " + mCacheContainer);
        // Events are replayed in the order they were queued, each with its cached Bundle.
        for (AdEventEntity adEventEntity : mCacheContainer) {
            trackByAdInternal(adEventEntity.eventName, adEventEntity.params);
        }
    }

    @Override
    public void onResume() {
        mAdChannel.onResume();
    }

    @Override
    public void onPause() {
        mAdChannel.onPause();
    }

    @Override
    public void submitRoleData(final int type, final RoleInfoEntity roleInfoEntity, Bundle params) {
        this.roleInfoEntity = roleInfoEntity;
        UserManager userManager = EvveNix.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        // A missing user is only logged; the role request below is still built with a null
        // userInfo.
        if (userInfo == null) {
            LogUtils.e("userInfo is null !");
        }
        // Only types 0 to 2 (create role, enter game, level) are sent to the server. Every type
        // still reaches trackByAd.
        switch (type) {
            case 0:
            case 1:
            case 2:
                SubmitRoleInfoRequest submitRoleInfoRequest = new SubmitRoleInfoRequest(userInfo, type, roleInfoEntity);
                submitRoleInfoRequest.enqueue(new RequestCallBack<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        LogUtils.d("submitRoleData succeed,  " + type + ", " + roleInfoEntity);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogUtils.e("submitRoleData fail,  " + code + ", " + message);
                    }
                });
                break;
        }
        trackByAd(type, roleInfoEntity, params);
    }

    @Override
    public void trackByAd(int type, RoleInfoEntity roleInfoEntity, Bundle params) {
        // With no role, level stays null, and type 2 then produces "levelnull". A role at level 15
        // gives "level15".
        String level = null;
        if (roleInfoEntity != null) {
            level = String.valueOf(roleInfoEntity.level);
        }
        String eventName = getEventNameWithType(type, level);
        // Types with no mapping (6, 8 and anything above 11) give a null name and are dropped
        // here.
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.d("type " + type + " not configured");
            return;
        }
        trackByAd(eventName, roleInfoEntity, params);
    }

    @Override
    public void trackByAd(String eventName, RoleInfoEntity roleInfoEntity, Bundle params) {
        // A caller's non-null Bundle is filled in place, so the caller sees the added keys.
        if (params == null) {
            params = new Bundle();
        }

        InitializeEntity initializeEntity = EvveNix.getInstance().getInitializeEntity();
        if (initializeEntity != null) {
            params.putInt("appId", initializeEntity.appId);
        }
        UserManager userManager = EvveNix.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            params.putString("r7UserId", "" + userInfo.getUserId());
        }

        if (roleInfoEntity != null) {
            params.putString("roleId", roleInfoEntity.roleId);
            params.putInt("level", roleInfoEntity.level);
            params.putInt("vipLevel", roleInfoEntity.vipLevel);
            params.putString("gameZoneId", roleInfoEntity.gameZoneId);
            params.putString("roleName", roleInfoEntity.roleName);
            // The createRole key is filled with the role name as well.
            params.putString("createRole", roleInfoEntity.roleName);
        }

        trackByAdInternal(eventName, params);
    }

    private void trackByAdInternal(String eventName, Bundle params) {
        if (mEventDataEntities == null) {
            // The Bundle is queued by reference, so it is sent later with whatever it holds at
            // replay time.
            mCacheContainer.add(new AdEventEntity(eventName, params));
            return;
        }

        // When trackByAd has already added appId, this block is skipped and packageId is not
        // added. packageId is only added when appId was missing, for example when the initialize
        // data was absent at trackByAd time but present when a cached event is replayed.
        if (!params.containsKey("appId")) {
            InitializeEntity initializeEntity = EvveNix.getInstance().getInitializeEntity();
            if (initializeEntity != null) {
                params.putInt("appId", initializeEntity.appId);
                params.putInt("packageId", initializeEntity.packageId);
            }
        }

        LogUtils.d("track by ad, " + eventName + ", " + params);
        // The full config list is passed along, and the channel decides how the event name is
        // handled.
        mAdChannel.track(eventName, params, mEventDataEntities);
    }

    /**
     * track type 和 事件id 的对应关系。
     */
    private String getEventNameWithType(int type, String level) {
        String eventName = null;
        switch (type) {
            case 0:
                eventName = "createRole";
                break;
            case 1:
                eventName = "enterGame";
                break;
            case 2:
                eventName = "level" + level;
                break;
            case 3:
                eventName = "login";
                break;
            case 4:
                eventName = "pay";
                break;
            case 5:
                eventName = "register";
                break;
            case 7:
                eventName = "completedTutorial";
                break;
            case 9:
                eventName = "loading";
                break;
            case 10:
                eventName = "initEvent";
                break;
            case 11:
                eventName = "upgrade";
                break;
            // Unmapped types leave eventName null.
            default:
                break;
        }
        return eventName;
    }

}
