/*
 * Creates the CloudWatch analytics service from two Koin-resolved dependencies, SmallDataRepo and
 * GarroToApi; resolution throws if either has no definition in the container, and the parameters
 * go unused.
 */
package com.garroto

import com.garroto.analytics.GarroToCloudWatchAnalyticsService
import com.garroto.analytics.cloudwatch.CloudWatchAnalyticsService
import com.garroto.services.GarroToApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloudWatchAnalyticsServiceFactory : (Scope, ParametersHolder) -> CloudWatchAnalyticsService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudWatchAnalyticsService {
        return GarroToCloudWatchAnalyticsService(
            smallDataRepo = scope.get<SmallDataRepo>(),
            rotaCalls = scope.get<GarroToApi>(),
        )
    }
}
