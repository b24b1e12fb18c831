/*
 * Wraps one channel's IEventImpl behind an entity-based API: each event method takes an
 * AdEventEntity, converts its name through the channel's getRealEventName, then forwards the
 * converted name and the unchanged params to the matching channel method. Setup, start and type
 * queries pass straight through. Lifecycle calls reach the channel only when it also implements
 * ILifeCycleImpl; otherwise they do nothing.
 */
package com.renlara.plugin.analysis.porxy;

import android.app.Application;

import com.renlara.plugin.analysis.bean.AdEventEntity;
import com.renlara.plugin.analysis.chanel.impl.IEventImpl;
import com.renlara.plugin.analysis.chanel.impl.ILifeCycleImpl;

public class GameEventProxy implements ILifeCycleImpl {
    /*广告事件*/
    private final IEventImpl iEvent;

    /**
     * Stores the channel as given with no null check, so a null channel fails with a
     * NullPointerException on the first forwarded call.
     */
    public GameEventProxy(IEventImpl event) {
        this.iEvent = event;
    }

    public void initAnalysis(Application application, boolean debug) {
        iEvent.initAnalysis(application, debug);
    }

    public void start() {
        iEvent.start();
    }

    public void register(AdEventEntity event) {
        // The name conversion runs before every event method below, so a channel's name mapping
        // applies to all event kinds alike.
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.register(eventName, event.params);
    }

    public void login(AdEventEntity event) {
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.login(eventName, event.params);
    }

    public void completedTutorial(AdEventEntity event) {
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.completedTutorial(eventName, event.params);
    }

    public void purchase(AdEventEntity event) {
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.purchase(eventName, event.params);
    }

    public void levelUp(AdEventEntity event) {
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.levelUp(eventName, event.params);
    }

    public void track(AdEventEntity event) {
        String eventName = iEvent.getRealEventName(event.eventName);
        iEvent.track(eventName, event.params);
    }

    public int getEventType() {
        return iEvent.getEventType();
    }

    @Override
    public void onAnalysisCreate() {
        // The instanceof guard lets channels that lack lifecycle hooks skip these calls silently.
        if (iEvent instanceof ILifeCycleImpl) {
            ((ILifeCycleImpl) iEvent).onAnalysisCreate();
        }
    }

    @Override
    public void onAnalysisResume() {
        if (iEvent instanceof ILifeCycleImpl) {
            ((ILifeCycleImpl) iEvent).onAnalysisResume();
        }
    }

    @Override
    public void onAnalysisPause() {
        if (iEvent instanceof ILifeCycleImpl) {
            ((ILifeCycleImpl) iEvent).onAnalysisPause();
        }
    }
}
