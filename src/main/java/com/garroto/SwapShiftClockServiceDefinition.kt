/*
 * Koin definition that supplies SwapShiftClockService by constructing a new
 * GarroToSwapShiftClockService per call with no inputs.
 */
package com.garroto

import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.GarroToSwapShiftClockService
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.SwapShiftClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SwapShiftClockServiceDefinition : Function2<Scope, ParametersHolder, SwapShiftClockService> {
  /**
   * Nothing is read from the scope or parameters, so unlike the settings definition this needs no
   * Koin-held Android context.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SwapShiftClockService = GarroToSwapShiftClockService()
}
