package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestSwapApiService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.GarroToRequestSwapApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Follows the same rule as the other factories here: one scope lookup for GarroToApi, with
 * parameters ignored.
 */
object RequestSwapApiServiceFactory: (Scope, ParametersHolder) -> RequestSwapApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): RequestSwapApiService {
        val garroToApi  = scope.get<GarroToApi>()
        return GarroToRequestSwapApiService(garroToApi)
    }
}
