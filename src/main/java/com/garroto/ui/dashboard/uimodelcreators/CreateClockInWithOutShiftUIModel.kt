/*
 * Builds the observable state for the clock-in-without-a-shift card. The returned LiveData stays
 * empty unless every check in checkClockInWithOutShiftAvailable passes. When they all pass, it
 * holds a model stamped with the start of today. The checks chain with &&, so later and costlier
 * shift scans run only when the cheaper flags already pass.
 * checkUserHasNoShiftsTheyCanClockInToInLast24hrs is public because the next-shift creator reuses
 * it.
 */
package com.garroto.ui.dashboard.uimodelcreators

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.DashBoardListViewModels.ClockInWithOutShiftUIModel

fun createClockInWithOutShiftUIModel(
    settings: ServiceSettings,
    usersShiftsForLast24hrs: List<ServiceShiftExpanded>,
    usersNext2Shifts: List<ServiceShiftExpanded>,
    userClockedIn: Boolean,
    clockService: DashBoardClockService,
    accountHasAttendance: Boolean
) : MutableLiveData<ClockInWithOutShiftUIModel> {
    // When the card is unavailable this holder is returned with no value, so observers receive
    // nothing rather than a null model.
    val clockInUI = MutableLiveData<ClockInWithOutShiftUIModel>()

    if (checkClockInWithOutShiftAvailable(
            userClockedIn,
            settings,
            usersShiftsForLast24hrs,
            usersNext2Shifts,
            clockService,
            accountHasAttendance
        )
    ) {
        // Assigning value is setValue, so this creator must run on the main thread.
        clockInUI.value =
            ClockInWithOutShiftUIModel(
                clockService.getTimeAtStartOfDay()
            )
    }

    return clockInUI
}

/**
 * True only when the user is not clocked in, the setting is "no_shift" or "always", and mobile
 * clocking is on. Both shift checks must also find nothing to clock in to or coming up, and the
 * account must have attendance.
 */
private fun checkClockInWithOutShiftAvailable(
    isUserClockedIn : Boolean,
    settings: ServiceSettings,
    usersShiftsForLast24hrs: List<ServiceShiftExpanded>,
    usersNext2Shifts: List<ServiceShiftExpanded>,
    clockService: DashBoardClockService,
    accountHasAttendance: Boolean
) : Boolean = (
    !isUserClockedIn
        && (settings.clockInWithoutShiftAllowed == "no_shift"
        || settings.clockInWithoutShiftAllowed == "always")
        && settings.mobileClockingEnabled
        && checkUserHasNoShiftsTheyCanClockInToInLast24hrs(usersShiftsForLast24hrs, clockService, settings)
        && checkUserHasNoUpComingShifts(usersNext2Shifts, clockService, settings)
        && accountHasAttendance
    )

private fun checkUserHasNoUpComingShifts(
    usersNext2Shifts: List<ServiceShiftExpanded>,
    clockService: DashBoardClockService,
    settings: ServiceSettings
) = usersNext2Shifts
    .filter{
         // A shift counts as upcoming if it starts within one day plus the early clock-in minutes.
         // With 15 early minutes, that is 1440 + 15 = 1455 minutes from now.
         it.startTime <= clockService.getCurrentTimeInSecondsPlusMinutes(
             (DAY_AS_MINUTES + settings.earlyClockInMinutes))
    }
    .isEmpty()

fun checkUserHasNoShiftsTheyCanClockInToInLast24hrs(
    usersShiftsForLast24hrs: List<ServiceShiftExpanded>,
    clockService: DashBoardClockService,
    settings: ServiceSettings
): Boolean {
    // With no recent shifts there is nothing to clock in to, so clocking in without a shift is not
    // blocked here.
    if (usersShiftsForLast24hrs.isNullOrEmpty()) return true
    // A shift can be clocked into from its early clock-in time until its end
    usersShiftsForLast24hrs.forEach { shift ->
        if (clockService.currentTimeInSeconds() >= (shift.startTime - clockService.minutesToSeconds(settings.earlyClockInMinutes))
            && clockService.currentTimeInSeconds() <= shift.endTime
            ) return false
    }
    // Reached only when the current time falls outside every shift's window from early clock-in
    // through end.
    return true
}
