package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.settings.GarroToSettingsApiService
import com.garroto.ui.settings.SettingsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsApiServiceFactory: (Scope, ParametersHolder) -> SettingsApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): SettingsApiService {
        // Throws at creation if the scope has no GarroToApi definition, and injected parameters
        // are never read.
        val garroToApi = scope.get<GarroToApi>()
        return GarroToSettingsApiService(garroToApi)
    }
}
