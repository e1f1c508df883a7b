/*
 * Koin definition binding the clock-in API interface to an implementation built from one scoped
 * dependency.
 */
package com.garroto

import com.garroto.ui.dashboard.newclockin.ClockInApiService
import com.garroto.ui.dashboard.newclockin.GarroToClockingApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ClockInApiServiceDefinition: Scope.(ParametersHolder) -> ClockInApiService = {
    GarroToClockingApiService(get())
}
