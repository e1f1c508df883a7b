/*
 * Koin definition that maps TimeSheetsClockService to a newly built GarroToTimeSheetsClockService
 * on each call.
 */
package com.garroto

import com.garroto.ui.timesheets.GarroToTimeSheetsClockService
import com.garroto.ui.timesheets.TimeSheetsClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TimeSheetsClockServiceDefinition : Function2<Scope, ParametersHolder, TimeSheetsClockService> {
  /**
   * Scope and parameters are ignored; whether the instance is shared depends on how Koin registers
   * this function.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): TimeSheetsClockService =
      GarroToTimeSheetsClockService()
}
