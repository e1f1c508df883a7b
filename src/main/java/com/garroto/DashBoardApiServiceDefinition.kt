/*
 * Koin definition building the dashboard API service; each of its three constructor dependencies
 * is resolved by its own inferred type from the scope.
 */
package com.garroto

import com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService
import com.garroto.ui.dashboard.dashboardapiservice.GarroToDashboardApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DashBoardApiServiceDefinition: Scope.(ParametersHolder) -> DashBoardApiService = {
    GarroToDashboardApiService(
        get(),
        get(),
        get()
    )
}
