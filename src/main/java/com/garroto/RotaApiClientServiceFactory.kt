/*
 * Koin factory that wraps the scope's AuthRepo in a new RotaApiClientService, the same
 * construction that GarroToApiFactory performs before reading buildAuthApiService.
 */
package com.garroto

import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RotaApiClientServiceFactory : (Scope, ParametersHolder) -> RotaApiClientService  {

    override fun invoke(scope: Scope, it: ParametersHolder): RotaApiClientService {
        val authRepo = scope.get<AuthRepo>()

        return RotaApiClientService(authRepo)
    }
}
