/*
 * Koin definition that supplies AvailabilityClockService by building a new
 * GarroToAvailabilityClockService on every call.
 */
package com.garroto

import com.garroto.ui.rotas.availability.AvailabilityClockService
import com.garroto.ui.rotas.availability.GarroToAvailabilityClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AvailabilityClockServiceDefinition : Function2<Scope, ParametersHolder, AvailabilityClockService> {
  /**
   * Scope and parameters are never read, so the result never depends on call-site arguments.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AvailabilityClockService =
      GarroToAvailabilityClockService()
}
