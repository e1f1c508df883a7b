/*
 * Koin definition building the timesheets API service from one dependency resolved through the
 * current scope.
 */
package com.garroto

import com.garroto.ui.timesheets.GarroToTimeSheetsApiService
import com.garroto.ui.timesheets.TimeSheetsApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimeSheetsApiServiceDefinition: Scope.(ParametersHolder) -> TimeSheetsApiService = {
    GarroToTimeSheetsApiService(get())
}
