/*
 * Callbacks from the shift info child screens to their host sheet: navigation, clock-in, request
 * screens, reload and closing.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo

import com.garroto.ui.dashboard.ClockInRequestUIModel

interface ShiftInfoInteraction {
     fun backStackLogic()
     fun showInAllRotas(theDate: Long)
     fun clockIn(clockInRequest: ClockInRequestUIModel)
     fun requestUnavailability()
     fun requestShiftSwap()
     fun refresh()
     fun dismiss()
}
