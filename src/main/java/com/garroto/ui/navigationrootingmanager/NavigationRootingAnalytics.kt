/*
 * Thin wrapper that logs the opened-app and closed-app events for logged-in users through the
 * analytics logger, so callers never handle event names.
 */
package com.garroto.ui.navigationrootingmanager

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.EventNames

class NavigationRootingAnalytics(
    private val analyticsLogger: AnalyticsLogger
) {
    fun loggedInUserOpenedApp() = analyticsLogger.logEvent(EventNames.LOGGED_IN_USER_OPENED_APP)

    fun loggedInUserClosedApp() = analyticsLogger.logEvent(EventNames.LOGGED_IN_USER_CLOSED_APP)
}
