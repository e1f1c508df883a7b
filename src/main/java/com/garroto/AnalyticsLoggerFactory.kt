/*
 * Builds the app's AnalyticsLogger, a GarroToAnalyticsLogger whose cloudwatchAnalytics argument is
 * a CloudWatchAnalyticsLogger created here around the CloudWatchAnalyticsService resolved from
 * Koin. Parameters are ignored.
 */
package com.garroto

import com.garroto.analytics.AnalyticsLogger
import com.garroto.analytics.GarroToAnalyticsLogger
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsLogger
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsLoggerFactory : (Scope, ParametersHolder) -> AnalyticsLogger {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsLogger {
        return GarroToAnalyticsLogger(
            cloudwatchAnalytics = CloudWatchAnalyticsLogger(scope.get<CloudWatchAnalyticsService>()),
        )
    }
}
