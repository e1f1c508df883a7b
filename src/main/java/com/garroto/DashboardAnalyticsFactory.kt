/*
 * Creates DashboardAnalytics from the Koin-resolved AnalyticsLogger; Koin's definition parameters
 * are not read, so any passed at injection are dropped.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.ui.dashboard.DashboardAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardAnalyticsFactory : (Scope, ParametersHolder) -> DashboardAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DashboardAnalytics {
        return DashboardAnalytics(analyticsLogger = scope.get<AnalyticsLogger>())
    }
}
