/*
 * Builds analytics events whose parameters are written straight into an Android Bundle, then sends
 * the event's cloudwatch name with that Bundle to FirebaseAnalytics; event() builds the event and
 * runs the caller's block on it, and log() sends it.
 */
package com.garroto.analytics.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.Event
import com.garroto.analytics.EventNames
import com.garroto.analytics.EventParameters

class FirebaseAnalyticsLogger(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger {
    override fun event(name: EventNames, init: Event.() -> Unit): Event =
        GarroToEvent(name).apply { init() }


    override fun log(event: Event) {
        // Only accepts events created by event() above; any other Event implementation fails this
        // cast with a ClassCastException.
        firebaseAnalytics.logEvent(event.name.cloudwatch, (event as GarroToEvent).bundle)

    }

    class GarroToEvent(override val name: EventNames) : Event, EventParameters {
        /**
         * Returns the event itself, so setters called through params go into the bundle.
         */
        override val params: EventParameters get() = this

        internal val bundle = Bundle()
        override fun set(key: String, value: String) = bundle.putString(key, value)
        override fun set(key: String, value: Int) = bundle.putInt(key, value)
        override fun set(key: String, value: Boolean) = bundle.putBoolean(key, value)
    }
}
