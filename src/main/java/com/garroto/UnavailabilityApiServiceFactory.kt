package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.GarroToRequestUnavailabilityApiService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.UnavailabilityApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnavailabilityApiServiceFactory: (Scope, ParametersHolder) -> UnavailabilityApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): UnavailabilityApiService {
        val garroToApi  = scope.get<GarroToApi>()
        // The implementation is named GarroToRequestUnavailabilityApiService but is returned
        // only as UnavailabilityApiService, so callers see the interface name.
        return GarroToRequestUnavailabilityApiService(garroToApi)
    }
}
