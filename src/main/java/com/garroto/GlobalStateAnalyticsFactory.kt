/*
 * Creates GlobalStateAnalytics with the AnalyticsLogger resolved from the scope; the
 * ParametersHolder is unused, so callers need not pass parameters.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.globalstate.GlobalStateAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GlobalStateAnalyticsFactory : (Scope, ParametersHolder) -> GlobalStateAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GlobalStateAnalytics {
        return GlobalStateAnalytics(analyticsLogger = scope.get<AnalyticsLogger>())
    }
}
