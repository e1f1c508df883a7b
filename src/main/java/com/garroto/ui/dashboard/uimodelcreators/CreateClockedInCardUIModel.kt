/*
 * Formats how long the user's open break has lasted. The last break without an end time is treated
 * as open. Returns null when the list is null or no break is open.
 */
package com.garroto.ui.dashboard.uimodelcreators

import com.garroto.services.serviceapidatamodels.ClockedBreak
import com.garroto.ui.dashboard.DashBoardClockService

private const val SECOND = 1000L

fun getTimePassesSinceBreakStarted(
    breaksClocked: List<ClockedBreak>?,
    dashboardClockService: DashBoardClockService
) : String? {
    return breaksClocked?.let { breaks ->
        val currentBreak = breaks.findLast {
            it.endTime == null
        }
        currentBreak?.let{
            dashboardClockService.getTimeSinceBreakStarted(currentBreak.startTime)

        }
    }
}
