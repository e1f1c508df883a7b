/*
 * Holds the AnalyticsLogger handed in for the admin web view screen.
 */
package com.garroto.ui.admin

import com.garroto.analytics.AnalyticsLogger

class AdminWebViewAnalytics(
    private val analyticsLogger: AnalyticsLogger
)
