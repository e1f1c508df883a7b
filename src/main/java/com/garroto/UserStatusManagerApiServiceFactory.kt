/*
 * Koin factory that builds the user status manager API service from three scope lookups:
 * RotaApiClientService, AuthRepo and CheckNetworkConnection, passed in that order.
 */
package com.garroto

import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.ui.mainuserstatusmanager.GarroToUserStatusManagerApiService
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerApiService
import com.garroto.utils.CheckNetworkConnection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserStatusManagerApiServiceFactory : (Scope, ParametersHolder) -> UserStatusManagerApiService{
    override fun invoke(scope: Scope, it: ParametersHolder): UserStatusManagerApiService {
        // Takes the RotaApiClientService directly rather than the GarroToApi it builds,
        // alongside AuthRepo and the connectivity check.
        val rotaApi  = scope.get<RotaApiClientService>()
        val authRepo = scope.get<AuthRepo>()
        // CheckNetworkConnection must also be defined in the scope. A missing definition makes
        // Koin throw here, before any service is built.
        val netWorkStatus = scope.get<CheckNetworkConnection>()

        // The ParametersHolder is never read, so every input comes from the scope.
        return GarroToUserStatusManagerApiService(rotaApi, authRepo, netWorkStatus)
    }


}
