package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.settings.debugtools.DebugToolsApiService
import com.garroto.ui.settings.debugtools.GarroToDebugToolsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DebugToolsApiServiceFactory: (Scope, ParametersHolder) -> DebugToolsApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): DebugToolsApiService {
        // Only GarroToApi is needed, and a missing definition makes Koin throw when this factory
        // is invoked.
        val garroToApi  = scope.get<GarroToApi>()
        return GarroToDebugToolsApiService(garroToApi)
    }
}
