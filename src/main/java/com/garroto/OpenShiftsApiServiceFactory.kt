package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.GarroToOpenShiftsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OpenShiftsApiServiceFactory: (Scope, ParametersHolder) -> OpenShiftsApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): OpenShiftsApiService {
        // The resolved GarroToApi is passed as it is, and this factory adds no configuration of
        // its own.
        val garroToApi  = scope.get<GarroToApi>()
        return GarroToOpenShiftsApiService(garroToApi)
    }

}
