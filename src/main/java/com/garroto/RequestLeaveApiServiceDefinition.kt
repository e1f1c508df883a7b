/*
 * Koin definition building the request leave API service; both constructor arguments come from
 * get(), which infers each type from its parameter position.
 */
package com.garroto

import com.garroto.ui.leave.requestleave.RequestLeaveApiService
import com.garroto.ui.leave.requestleave.GarroToRequestLeaveApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RequestLeaveApiServiceDefinition: Scope.(ParametersHolder) -> RequestLeaveApiService =
    {
        GarroToRequestLeaveApiService(
            get(),
            get()
        )
    }
