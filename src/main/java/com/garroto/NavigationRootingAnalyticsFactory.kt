/*
 * Creates NavigationRootingAnalytics, passing the AnalyticsLogger resolved from Koin as a
 * positional argument; definition parameters are ignored.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.ui.navigationrootingmanager.NavigationRootingAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationRootingAnalyticsFactory : (Scope, ParametersHolder) -> NavigationRootingAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationRootingAnalytics {
        return NavigationRootingAnalytics(scope.get<AnalyticsLogger>())
    }
}
