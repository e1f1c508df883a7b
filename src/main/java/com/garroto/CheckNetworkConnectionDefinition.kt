/*
 * Supplies Koin with a builder for the network connectivity checker that uses the Android context;
 * ServicesModule registers it as a single, so all callers share one instance.
 */
package com.garroto

import com.garroto.utils.CheckNetworkConnection
import com.garroto.utils.MerlinCheckNetworkConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckNetworkConnectionDefinition: (Scope, ParametersHolder) -> CheckNetworkConnection {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CheckNetworkConnection {
        return MerlinCheckNetworkConnection(scope.androidContext())
    }
}
