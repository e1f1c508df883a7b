/*
 * Koin definition that builds the resource-string lookup from the Android context; ServicesModule
 * registers it with single, so one instance is shared.
 */
package com.garroto

import com.garroto.utils.GetResourceString
import com.garroto.utils.GarroToGetResourceString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetResourceStringDefinition: (Scope, ParametersHolder) -> GetResourceString {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetResourceString {
        return GarroToGetResourceString(scope.androidContext())
    }
}
