/*
 * Builds clock-in cards for the user's shifts from the last 24 hours whose clock-in window
 * contains the current time. Cards are only built when the user is not clocked in and mobile
 * clocking is enabled. In every other case the returned LiveData never has its value set.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.ShiftClockingUIModel
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel

fun createShiftClockInUIModel(
    settings: ServiceSettings,
    userShiftsForTheLast24Hrs: List<ServiceShiftExpanded>,
    isUserClockedIn: Boolean,
    clockService: DashBoardClockService,
    accountHasAttendance: Boolean
): MutableLiveData<List<ShiftClockingUIModel>> {
    val shiftClockInUIModels = MutableLiveData<List<ShiftClockingUIModel>>()
    if(!isUserClockedIn){

        if(settings.mobileClockingEnabled) {

            val futureShiftsListIncludingLastNightShift = userShiftsForTheLast24Hrs
                .filter {
                    // The window runs from the start minus earlyClockInMinutes to the end,
                    // inclusive. For example, a 09:00–17:00 shift with 15 early minutes shows from
                    // 08:45 to 17:00.
                    val canShow = clockService.currentTimeInSeconds() >= it.startTime -
                            clockService.minutesToSeconds(settings.earlyClockInMinutes)
                            && clockService.currentTimeInSeconds() <= it.endTime


                    canShow
                }

            // Cards keep the input order, so only the first shift in the list can offer clocking
            // in without a shift.
            shiftClockInUIModels.value = futureShiftsListIncludingLastNightShift.mapIndexed { index, shift ->
                val shiftUIModel = GenericShiftDetailsUIModel(shift, clockService)
                // Every card gets the same order stamp, the start of today.
                ShiftClockingUIModel(
                    shiftUIModel,
                    orderStamp = clockService.getTimeAtStartOfDay(),
                    showClockInWithOutShift =  index == 0
                            && settings.clockInWithoutShiftAllowed == "always"
                            && accountHasAttendance,
                    accountHasAttendance = accountHasAttendance
                )
            }

        }
    }
    return shiftClockInUIModels
}
