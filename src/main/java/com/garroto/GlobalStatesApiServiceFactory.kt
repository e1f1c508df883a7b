package com.garroto

import com.garroto.globalstate.GlobalStatesApiService
import com.garroto.globalstate.GarroToGlobalStatesApiService
import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.services.GarroToApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GlobalStatesApiServiceFactory: (Scope, ParametersHolder) -> GlobalStatesApiService   {
    override fun invoke(scope: Scope, it: ParametersHolder): GlobalStatesApiService {

        val garroToApi  = scope.get<GarroToApi>()
        // Needs both the built GarroToApi and the RotaApiClientService itself, plus AuthRepo,
        // and all three must resolve in this scope.
        val rotaApiClientService = scope.get<RotaApiClientService>()
        val authRepo = scope.get<AuthRepo>()

        return GarroToGlobalStatesApiService(garroToApi, rotaApiClientService, authRepo)
    }
}
