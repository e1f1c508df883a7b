package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.ui.rotas.GarroToRotasApiService
import com.garroto.ui.rotas.RotasApiService
import com.garroto.utils.clock.ClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RotasApiServiceFactory: (Scope, ParametersHolder) -> RotasApiService  {
    override fun invoke(scope: Scope, it: ParametersHolder): RotasApiService {
        // Argument order matters: GarroToApi comes first, then ClockService, and both are
        // resolved from the same scope.
        return GarroToRotasApiService(scope.get<GarroToApi>(), scope.get<ClockService>())
    }
}
