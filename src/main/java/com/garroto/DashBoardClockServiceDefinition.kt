/*
 * Koin definition that supplies DashBoardClockService as a new GarroToDashBoardClockService on
 * each call.
 */
package com.garroto

import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.GarroToDashBoardClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashBoardClockServiceDefinition : Function2<Scope, ParametersHolder, DashBoardClockService> {
  /**
   * Neither scope nor parameters is read; whether instances are shared depends on how Koin
   * registers this function.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DashBoardClockService = GarroToDashBoardClockService()
}
