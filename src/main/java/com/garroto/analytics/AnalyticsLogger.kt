/*
 * Builds analytics events and logs them; logEvent builds an event from the setup block and passes
 * it straight to log.
 */
package com.garroto.analytics

interface AnalyticsLogger {
    fun log(event: Event)

    fun event(name: EventNames, init: (Event.() -> Unit) = { }): Event

    fun logEvent(name: EventNames, init: (Event.() -> Unit) = { }) {
        log(event(name, init))
    }
}
