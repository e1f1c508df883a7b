/*
 * Koin definition that builds the my-leave API service from one dependency resolved by type.
 */
package com.garroto

import com.garroto.ui.leave.myleave.MyLeaveApiService
import com.garroto.ui.leave.myleave.GarroToMyLeaveApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MyLeaveApiServiceDefinition: Scope.(ParametersHolder) -> MyLeaveApiService = {
    GarroToMyLeaveApiService(get())
}
