/*
 * Builds the AdminWebViewAnalytics single by resolving the shared AnalyticsLogger from the Koin
 * scope; Koin's parameters are accepted but not used.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.ui.admin.AdminWebViewAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdminWebViewAnalyticsFactory : (Scope, ParametersHolder) -> AdminWebViewAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdminWebViewAnalytics {
        return AdminWebViewAnalytics(scope.get<AnalyticsLogger>())
    }
}
