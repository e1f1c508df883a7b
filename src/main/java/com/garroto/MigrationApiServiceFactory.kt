package com.garroto

import com.garroto.services.GarroToApi
import com.garroto.utils.MigrationApiService
import com.garroto.utils.GarroToMigrationApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MigrationApiServiceFactory : (Scope, ParametersHolder) -> MigrationApiService {
    override fun invoke(scope: Scope, it: ParametersHolder): MigrationApiService {
        // Needs GarroToApi defined in this scope, otherwise Koin throws when this factory runs.
        val garroToApi = scope.get<GarroToApi>()
        return GarroToMigrationApiService(garroToApi)
    }
}
