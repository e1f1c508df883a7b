/*
 * Koin definition object for LeaveClockService; the scope and parameters go unused, so how
 * instances are shared rests wholly on how it is registered.
 */
package com.garroto

import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.GarroToLeaveClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies LeaveClockService, building a new GarroToLeaveClockService on each invocation.
 */
internal object LeaveClockServiceDefinition : Function2<Scope, ParametersHolder, LeaveClockService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LeaveClockService =
      GarroToLeaveClockService()
}
