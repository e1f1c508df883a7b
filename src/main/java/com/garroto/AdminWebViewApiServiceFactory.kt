/*
 * Koin factory that builds the admin web-view API service by resolving GarroToApi from the calling
 * scope and wrapping it.
 */
package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.admin.AdminWebViewApiService
import com.garroto.ui.admin.GarroToAdminWebViewApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdminWebViewApiServiceFactory: (Scope, ParametersHolder) -> AdminWebViewApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): AdminWebViewApiService {
        // The ParametersHolder is never read, so all inputs come from the scope.
        val garroToApi  = scope.get<GarroToApi>()
       return  GarroToAdminWebViewApiService(garroToApi)
    }
}
