/*
 * Koin definition building the availability API service.
 */
package com.garroto

import com.garroto.ui.rotas.availability.AvailabilityApiService
import com.garroto.ui.rotas.availability.GarroToAvailabilityApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * get() resolves the single constructor dependency by its inferred type from the current scope.
 */
val AvailabilityApiServiceDefinition: Scope.(ParametersHolder) -> AvailabilityApiService = {
    GarroToAvailabilityApiService(get())
}
