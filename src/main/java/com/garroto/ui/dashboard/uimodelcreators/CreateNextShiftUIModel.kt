/*
 * Builds the next-shift card from the user's next two shifts. It keeps only shifts starting within
 * a day plus the early clock-in minutes, and shows the first one that remains. The
 * clock-in-without-shift flag is derived from settings, attendance and the recent-shift check
 * shared with the clock-in-without-shift creator. The card also carries the formatted early
 * clock-in time. With no shift in range, the returned LiveData is left empty.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.NextShiftUIModel
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel

const val DAY_AS_MINUTES = 24*60
const val MINUTES_AS_MILLIS = 60
fun createNextShiftUIModel(
    usersNext2Shifts: List<ServiceShiftExpanded>,
    usersShiftsForLast24hrs: List<ServiceShiftExpanded>,
    clockService: DashBoardClockService,
    settings: ServiceSettings,
    accountHasAttendance: Boolean
) : MutableLiveData<NextShiftUIModel> {
    val nextShiftUI: MutableLiveData<NextShiftUIModel>  = MutableLiveData<NextShiftUIModel>()
    usersNext2Shifts
        .filter{
            // Uses the same window as the upcoming-shift check. With 10 early minutes, shifts
            // starting more than 1450 minutes from now are dropped.
            it.startTime <= clockService.getCurrentTimeInSecondsPlusMinutes(
                (DAY_AS_MINUTES + settings.earlyClockInMinutes))
        }

        .map {
            // This flag does not depend on the shift being mapped, so every mapped model gets the
            // same value.
            val canClockInWithOutShiftEarly = settings.mobileClockingEnabled
                    && accountHasAttendance
                    && (settings.clockInWithoutShiftAllowed == "no_shift"
                    || settings.clockInWithoutShiftAllowed == "always")
                    && checkUserHasNoShiftsTheyCanClockInToInLast24hrs(usersShiftsForLast24hrs, clockService, settings)
            NextShiftUIModel(
                GenericShiftDetailsUIModel(it, clockService),
                clockInWithOutShift = canClockInWithOutShiftEarly,
                earlyClockInTime = getEarlyClockInTime(settings.earlyClockInMinutes, it.startTime, clockService),
                accountHasAttendance = accountHasAttendance,
                orderStamp = clockService.currentTimeInSeconds()
            )

        }
        .firstOrNull()?.let {
            nextShiftUI.value = it
        }

    return nextShiftUI

}
private fun getEarlyClockInTime(earlyClockInMins: Int, startTime: Long, clock: DashBoardClockService) : String{
    // Converts minutes to seconds to match startTime. For example, 15 early minutes become 900
    // seconds, so a start time of 36000 yields a displayed time for 35100.
    val min = earlyClockInMins * MINUTES_AS_MILLIS
    val newStartTime = startTime-min
   return clock.getShiftStartTimeFromSeconds(newStartTime)
}
