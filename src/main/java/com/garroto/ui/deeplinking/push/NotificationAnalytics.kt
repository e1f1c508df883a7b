/*
 * Wraps the analytics logger with one event per notification outcome, each filling named params
 * inside the logEvent block.
 */
package com.garroto.ui.deeplinking.push

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.EventNames

internal class NotificationAnalytics(private val analyticsLogger: AnalyticsLogger) {
    /**
     * Records the raw data string alongside the location, unlike errorDeserialising, which keeps
     * only the location.
     */
    fun errorParsingJson(location: String, dataString: String) {
        analyticsLogger.logEvent(EventNames.JSON_PARSING_ERROR_NOTIFICATIONS) {
            params["location"] = location
            params["dataString"] = dataString
        }
    }

    fun errorDeserialising(location: String) {
        analyticsLogger.logEvent(EventNames.ERROR_DESERIALISING) { params["location"] = location }
    }

    fun pushNotificationReceived(message: String) {
        analyticsLogger.logEvent(EventNames.PUSH_NOTIFICATION_RECEIVED) { params["message"] = message }
    }

    fun navigateFromNotification(location: String, message: String) {
        analyticsLogger.logEvent(EventNames.NAVIGATE_FROM_NOTIFICATION) {
            params["location"] = location
            params["message"] = message
        }
    }
}
