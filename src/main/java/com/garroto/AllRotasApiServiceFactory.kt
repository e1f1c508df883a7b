/*
 * Koin factory that resolves GarroToApi and ClockService from the given scope and passes both, in
 * that order, to the all-rotas API service.
 */
package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.allrotas.AllRotasApiService
import com.garroto.ui.rotas.allrotas.GarroToAllRotasApiService
import com.garroto.utils.clock.ClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AllRotasApiServiceFactory: (Scope, ParametersHolder) -> AllRotasApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): AllRotasApiService {
        val garroToApi  = scope.get<GarroToApi>()
        // Koin throws here if ClockService has no definition in this scope.
        val clockService = scope.get<ClockService>()

        return GarroToAllRotasApiService(garroToApi, clockService)
    }
}
