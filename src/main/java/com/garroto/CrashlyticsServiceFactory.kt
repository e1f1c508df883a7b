/*
 * Creates GarroToCrashlyticsService with no Koin lookups; both the scope and the parameters are
 * ignored, so it depends on no other definition.
 */
package com.garroto

import com.garroto.analytics.CrashlyticsService
import com.garroto.analytics.GarroToCrashlyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrashlyticsServiceFactory : (Scope, ParametersHolder) -> CrashlyticsService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrashlyticsService {
        return GarroToCrashlyticsService()
    }
}
