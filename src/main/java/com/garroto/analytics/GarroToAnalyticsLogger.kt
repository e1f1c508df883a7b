/*
 * Implements AnalyticsLogger on top of CloudWatch. event() creates a GarroToEvent and runs the
 * setup block on it. log() hands each event to the injected CloudWatch logger.
 */
package com.garroto.analytics

import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsLogger

class GarroToAnalyticsLogger(
    private val cloudwatchAnalytics: CloudWatchAnalyticsLogger
): AnalyticsLogger {
    override fun log(event: Event) {
        cloudwatchAnalytics.log(event)
    }

    override fun event(name: EventNames, init: Event.() -> Unit): Event {
        return CloudWatchAnalyticsLogger.GarroToEvent(name).apply(init)
    }

}
