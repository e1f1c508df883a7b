/*
 * Turns the service's rota shifts into list-row models for the my-rotas day list, one row per
 * shift, kept in input order. Each row combines the shift's own times and details with account
 * settings, the user's clocking state and a location filter. A shift that fails the filter is
 * still added, with show set to false. Private helpers decide whether clock-in is allowed right
 * now, build a clock-in request, and convert swap requests into detail models. All time values and
 * display strings come from MyRotaClockService and DashBoardClockService.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.services.serviceapidatamodels.ServiceMyRotaShift
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftSwap
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.dashboard.ClockInRequestUIModel
import com.garroto.ui.dashboard.DashBoardClockService
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftSwapType
import com.garroto.ui.rotas.myrotas.ShiftUnavailability

/**
 * An empty shifts list gives an empty result. The initial capacity of 10 only sizes the buffer,
 * and the list grows past it as needed. A null minutesBreak counts as 0, so hasBreak is false and
 * showBreak is false even when showBreaks is on.
 */
fun createListOfShifts(
    shifts: List<ServiceMyRotaShift>,
    settings: ServiceSettings,
    accountHasAttendance: Boolean,
    isTheUserNotClockedIn: Boolean,
    userId: Int,
    myRotaClockService: MyRotaClockService,
    dashBoardClockService: DashBoardClockService,
    locationFilteringId: Int,
    showBreaks: Boolean
): List<MyRotasListDayEvents> = ArrayList<MyRotasListDayEvents>(10).apply {
    // swapStatus reflects only the last swap request. unavailability takes the first request whose
    // status maps to something other than UNKNOWN, or null if there is none. roleColor puts "#" in
    // front of the role's colour string.
    shifts.forEach { shift ->
        add(
            MyRotasListDayEvents.MyRotasShiftUI(
                myRotaClockService.getDayStartTimeStamp(shift.startTime),
                orderingTimeStamp = myRotaClockService.scheduledShiftOrderingTimeStamp(shift.startTime),
                // -1 means no location filter is applied
                show = if (locationFilteringId != -1) shift.location?.id == locationFilteringId else true,
                showBreak = showBreaks && (shift.minutesBreak ?: 0) != 0,
                hasBreak = (shift.minutesBreak ?: 0) != 0,
                startTimeStamp = shift.startTime,
                isNote = shift.notes != null,
                endTimeStamp = shift.endTime,
                shiftId = shift.id,
                swapStatus = shift.swapRequests?.lastOrNull()?.let { ShiftSwap.getShiftSwap(it.status) },
                unavailability = shift.unavailabilityRequests?.map { ShiftUnavailability.getShiftUnavailability(it.status) }
                    ?.firstOrNull { it != ShiftUnavailability.UNKNOWN },
                swapDetails = shiftSwapDetails(
                    shift.swapRequests,
                    myRotaClockService,
                    userId
                ),
                isShiftSwapsEnabled = settings.shiftSwapsEnabled,
                shiftSwapsRequireAdmin = settings.shiftSwapsRequireApproval,
                isUnavailabilityRequestsEnabled = settings.unavailabilityRequestsEnabled,
                isEmployeesCanSeeOnlySelfEnabled = settings.employeesCanOnlySeeSelf,
                canTheUserClockIn = checkUserCanClockIn(
                    isTheUserNotClockedIn,
                    settings,
                    accountHasAttendance,
                    shift,
                    dashBoardClockService
                ),
                clockInRequestDetail = shift.buildClockInRequest(
                    isTheUserNotClockedIn,
                    dashBoardClockService
                ),
                roleId = shift.role?.id,
                locationId = shift.location?.id,
                shiftDetailUI = ShiftDetailUI(
                    date = myRotaClockService.getExtraInfoHeadingDate(shift.startTime),
                    location = shift.location?.name,
                    role = shift.role?.name,
                    roleColor = shift.role?.let { "#" + it.colour },
                    startTime = myRotaClockService.getDisplayTime(
                        shift.startTime
                    ),
                    breakTime = myRotaClockService.formatBreakTime(
                        shift.minutesBreak
                            ?: 0
                    ),
                    endTime = myRotaClockService.getDisplayTime(
                        shift.endTime
                    ),
                    totalHours = myRotaClockService.getShiftHours(
                        shift.startTime,
                        shift.endTime
                    ),
                    notes = shift.notes,
                    null
                ),
                userId = userId
            )
        )
    }
}

/**
 * All five conditions must hold. The user is not clocked in, attendance is on, mobile clocking is
 * on, and the current time falls inside the window from startTime minus the early allowance
 * through endTime, both ends inclusive. Example: with an allowance that converts to 900 seconds, a
 * shift starting at 36000 can be clocked into from 35100 until its endTime.
 */
private fun checkUserCanClockIn(
    theUserNotClockedIn: Boolean,
    settings: ServiceSettings,
    accountHasAttendance: Boolean,
    shift: ServiceMyRotaShift,
    dashBoardClockService: DashBoardClockService
): Boolean =
    theUserNotClockedIn && accountHasAttendance && dashBoardClockService.currentTimeInSeconds() >= shift.startTime - dashBoardClockService.minutesToSeconds(
        settings.earlyClockInMinutes
    ) && dashBoardClockService.currentTimeInSeconds() <= shift.endTime && settings.mobileClockingEnabled

/**
 * The request is built whenever the user is not clocked in, without checking the time window. It
 * takes its user id from the shift's own user, not from the userId passed to createListOfShifts.
 */
private fun ServiceMyRotaShift.buildClockInRequest(
    theUserNotClockedIn: Boolean,
    dashBoardClockService: DashBoardClockService
) =
    if (theUserNotClockedIn) {
        ClockInRequestUIModel(
            userID = user.id,
            clockingType = ClockingType.CLOCK_IN,
            shift = GenericShiftDetailsUIModel(this, dashBoardClockService)
        )
    } else null

/**
 * Each swap request becomes one detail, in the same order. The type is SWAP when the request has a
 * swapped shift with a start time, and COVER otherwise. requestedByMe is true when the viewing
 * user is the request's old user.
 */
private fun shiftSwapDetails(
    swapRequests: List<ServiceShiftSwap>?,
    myRotaClockService: MyRotaClockService,
    thisUser: Int
): List<MyRotasSwapDetail>? {
    // A null list of requests gives null, not an empty list. An empty list gives an empty result.
    if (swapRequests != null) {
        return ArrayList<MyRotasSwapDetail>(10).apply {
            swapRequests.forEach { request ->
                add(
                    MyRotasSwapDetail(
                        request.id,
                        shiftSwapType = request.swappedShift?.startTime?.let { ShiftSwapType.SWAP }
                            ?: ShiftSwapType.COVER,
                        requestedByMe = thisUser == request.oldUser.id,
                        // viewingMyShift keeps its default: every shift in my rota is the user's
                        // own, whichever of the request's two shifts it is.
                        oldUserFirstName = request.oldUser.firstName,
                        oldUserLastName = request.oldUser.lastName,
                        swapApprovedByUser = request.userApproved,
                        swapApprovedByAdmin = request.adminApproved,
                        userToSwapWithFirstName = request.newUser.firstName,
                        userToSwapWithLastName = request.newUser.lastName,
                        shiftStartTime = request.swappedShift?.let {
                            // The time and date fields are null when the request has no swapped
                            // shift, for example a cover request.
                            myRotaClockService.getShiftStartTimeFromSeconds(
                                it.startTime
                            )
                        },
                        shiftEndTime = request.swappedShift?.let {
                            // The end time goes through the same seconds-based formatter as the
                            // start time.
                            myRotaClockService.getShiftStartTimeFromSeconds(
                                it.endTime
                            )
                        },
                        shiftStartDate = request.swappedShift?.let {
                            myRotaClockService.getShortDayDateMonthFromSeconds(
                                it.startTime
                            )
                        },
                        shiftRole = request.swappedShift?.role?.name,
                        state = ShiftSwap.getShiftSwap(request.status),
                        shiftId = request.id
                    )
                )
            }
        }
    }
    // Only reached when swapRequests was null.
    return null
}
