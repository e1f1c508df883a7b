/*
 * Koin definition building the login API service from two dependencies, each looked up by type.
 */
package com.garroto

import com.garroto.ui.login.LoginApiService
import com.garroto.ui.login.GarroToLoginApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoginApiServiceDefinition: Scope.(ParametersHolder) -> LoginApiService = {
    GarroToLoginApiService(
        get(),
        get()
    )
}
