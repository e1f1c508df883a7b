/*
 * Koin definition that builds the small data repository from the Android context; it is registered
 * as a single in ServicesModule.
 */
package com.garroto

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmallDataRepoDefinition : (Scope, ParametersHolder) -> SmallDataRepo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SmallDataRepo {
        return GarroToSmallDataRepo(scope.androidContext())
    }
}
