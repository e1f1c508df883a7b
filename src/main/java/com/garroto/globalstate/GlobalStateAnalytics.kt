/*
 * Reports global-state failures to analytics, logging an invalid API key as an AUTH_FAIL event
 * with no parameters.
 */
package com.garroto.globalstate

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.EventNames

class GlobalStateAnalytics(private val analyticsLogger: AnalyticsLogger) {

    fun invalidAPIKey(key: String) {
        analyticsLogger.logEvent(EventNames.AUTH_FAIL) { }
    }

}
