/*
 * Wraps events in TrackEvent objects with the CHANNEL source and an EventBean whose second
 * argument is empty. Each event goes to the RDataLogAnalytics singleton, and both convenience
 * methods end in the TrackEvent overload.
 */
package com.renlara.sdk.overseas.event

import com.renlara.sdk.data.RDataLogAnalytics
import com.renlara.sdk.data.bean.EventBean
import com.renlara.sdk.data.event.base.EventSource
import com.renlara.sdk.data.event.base.TrackEvent

object RDataLogManager {

    private const val BIND_EVENT = "messageBind"

    fun bindEvent(email: String) {
        val extra = hashMapOf("email" to email)
        val event = TrackEvent(EventSource.CHANNEL, EventBean(BIND_EVENT, ""), extra)
        trackByRData(event)
    }

    fun trackByRData(eventName: String, params: Map<String, Any>?) {
        val event = TrackEvent(EventSource.CHANNEL, EventBean(eventName, ""), params)
        trackByRData(event)
    }

    fun trackByRData(event: TrackEvent) {
        RDataLogAnalytics.getInstance().trackEvent(event)
    }
}
