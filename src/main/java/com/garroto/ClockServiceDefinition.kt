package com.garroto

import com.garroto.utils.clock.ClockService
import com.garroto.utils.clock.GarroToClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for ClockService; each call returns a new GarroToClockService.
 */
internal object ClockServiceDefinition : Function2<Scope, ParametersHolder, ClockService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClockService = GarroToClockService()
}
