/*
 * Koin factory that produces GarroToApi by wrapping the scope's AuthRepo in a RotaApiClientService
 * and returning its buildAuthApiService value.
 */
package com.garroto

import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.services.GarroToApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GarroToApiFactory: (Scope, ParametersHolder) -> GarroToApi  {
    override fun invoke(scope: Scope, it: ParametersHolder): GarroToApi{
            // build auth api
            val authRepo = scope.get<AuthRepo>()
            // A new RotaApiClientService is created on each call, and only the API it exposes is
            // returned.
            return RotaApiClientService(authRepo).buildAuthApiService
        }
}
