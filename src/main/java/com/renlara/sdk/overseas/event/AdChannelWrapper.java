/*
 * Fans every AdChannel call out to four concrete channels so callers deal with a single object.
 * Each method loops over the channels in the order they were added, passing along the same
 * arguments. An exception from one channel propagates out of the loop and skips the channels after
 * it.
 */
package com.renlara.sdk.overseas.event;

import android.app.Application;
import android.os.Bundle;

import com.renlara.sdk.overseas.entity.AdvertisementEntity;
import com.renlara.sdk.overseas.event.entity.EventDataEntity;
import com.renlara.sdk.overseas.event.impl.AdjustAdChannel;
import com.renlara.sdk.overseas.event.impl.AppsFlyerAdChannel;
import com.renlara.sdk.overseas.event.impl.FacebookAdChannel;
import com.renlara.sdk.overseas.event.impl.FirebaseAdChannel;

import java.util.ArrayList;
import java.util.List;

public class AdChannelWrapper implements AdChannel {

    /**
     * Filled once in the constructor and not changed afterwards, so the call order stays Facebook,
     * Adjust, Firebase, AppsFlyer.
     */
    private final List<AdChannel> mAdChannels = new ArrayList<>();

    public AdChannelWrapper() {

        mAdChannels.add(new FacebookAdChannel());
        mAdChannels.add(new AdjustAdChannel());
        mAdChannels.add(new FirebaseAdChannel());
        mAdChannels.add(new AppsFlyerAdChannel());
    }

    /**
     * Every channel receives the same application and the same settings object.
     */
    @Override
    public void install(Application application, AdvertisementEntity advertisementEntity) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.install(application, advertisementEntity);
        }
    }

    @Override
    public void track(String eventName, Bundle parameter, List<EventDataEntity> eventDataEntities) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.track(eventName, parameter, eventDataEntities);
        }
    }

    @Override
    public void levelUp(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.levelUp(parameter);
        }
    }

    @Override
    public void createRole(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.createRole(parameter);
        }
    }

    @Override
    public void login(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.login(parameter);
        }
    }

    @Override
    public void enterGame(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.enterGame(parameter);
        }
    }

    @Override
    public void purchase(Bundle parameter) {

    }

    @Override
    public void completedTutorial(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.completedTutorial(parameter);
        }
    }

    @Override
    public void loading(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.loading(parameter);
        }
    }

    @Override
    public void register(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.register(parameter);
        }
    }

    @Override
    public void upgrade(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.upgrade(parameter);
        }
    }

    /**
     * Forwards the host resume to each channel; the platform relays its resume here.
     */
    @Override
    public void onResume() {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.onResume();
        }
    }

    @Override
    public void onPause() {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.onPause();
        }
    }

    @Override
    public void setPushToken(String s) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.setPushToken(s);
        }
    }

    @Override
    public void initEvent(Bundle parameter) {
        for (AdChannel adChannel : mAdChannels) {
            adChannel.initEvent(parameter);
        }
    }

    /**
     * Matches the generic fallback type used in BaseAdChannel.search; the wrapper implements
     * AdChannel directly, so that lookup does not run on it.
     */
    @Override
    public int getEventType() {
        return 999;
    }
}
