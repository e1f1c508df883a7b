package com.garroto

import com.garroto.ui.rotas.openshifts.OpenShiftsClockService
import com.garroto.ui.rotas.openshifts.GarroToOpenShiftsClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a fresh GarroToOpenShiftsClockService per call; whether it is shared depends on Koin
 * registration.
 */
internal object OpenShiftsClockServiceDefinition : Function2<Scope, ParametersHolder, OpenShiftsClockService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OpenShiftsClockService =
      GarroToOpenShiftsClockService()
}
