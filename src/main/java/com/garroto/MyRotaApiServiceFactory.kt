/*
 * Koin factory that assembles the my-rota API service from GarroToApi and a MyRotaClockService,
 * both looked up in the scope passed to invoke.
 */
package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.myrotas.MyRotaApiService
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.GarroToMyRotaApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyRotaApiServiceFactory: (Scope, ParametersHolder) -> MyRotaApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): MyRotaApiService {
        val garroToApi  = scope.get<GarroToApi>()
        // This is MyRotaClockService, not the ClockService used by the other rota factories, so it
        // needs its own definition in the scope.
        val myRotaClockService: MyRotaClockService = scope.get<MyRotaClockService>()

        return GarroToMyRotaApiService(garroToApi, myRotaClockService)
    }

}
