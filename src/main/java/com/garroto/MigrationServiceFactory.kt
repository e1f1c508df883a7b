/*
 * Koin factory that builds the migration service from SmallDataRepo and MigrationApiService, both
 * resolved from the calling scope.
 */
package com.garroto

import com.garroto.utils.MigrationApiService
import com.garroto.utils.MigrationService
import com.garroto.utils.GarroToMigrationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MigrationServiceFactory: (Scope, ParametersHolder) -> MigrationService  {
    override fun invoke(scope: Scope, it: ParametersHolder): MigrationService {
       // The arguments are resolved left to right, SmallDataRepo first.
       return GarroToMigrationService(scope.get<SmallDataRepo>(), scope.get<MigrationApiService>())
    }
}
