/*
 * Creates NotificationAnalytics on top of the AnalyticsLogger from the Koin scope; being
 * registered as a single, it is built once per container.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.ui.deeplinking.push.NotificationAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationAnalyticsFactory : (Scope, ParametersHolder) -> NotificationAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationAnalytics {
        return NotificationAnalytics(analyticsLogger = scope.get<AnalyticsLogger>())
    }
}
