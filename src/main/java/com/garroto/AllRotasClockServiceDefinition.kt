package com.garroto

import com.garroto.ui.rotas.allrotas.AllRotasClockService
import com.garroto.ui.rotas.allrotas.GarroToAllRotasClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new GarroToAllRotasClockService per call; sharing depends on Koin registration.
 */
internal object AllRotasClockServiceDefinition : Function2<Scope, ParametersHolder, AllRotasClockService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AllRotasClockService = GarroToAllRotasClockService()
}
