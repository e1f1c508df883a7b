/*
 * Creates BiometricsAnalytics around the AnalyticsLogger resolved from the Koin scope, so it holds
 * the same logger instance the other screen analytics get while AnalyticsLogger stays a single.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.ui.biometrics.BiometricsAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricsAnalyticsFactory : (Scope, ParametersHolder) -> BiometricsAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricsAnalytics {
        return BiometricsAnalytics(analyticsLogger = scope.get<AnalyticsLogger>())
    }
}
