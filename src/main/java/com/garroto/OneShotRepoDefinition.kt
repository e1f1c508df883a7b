/*
 * Koin definition that builds the one-shot repository from the Android context; ServicesModule
 * registers it as a single, so all callers share one instance.
 */
package com.garroto

import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.global.GarroToOneShotRepo
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OneShotRepoDefinition : (Scope, ParametersHolder) -> OneShotRepo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OneShotRepo {
        return GarroToOneShotRepo(scope.androidContext())
    }
}
