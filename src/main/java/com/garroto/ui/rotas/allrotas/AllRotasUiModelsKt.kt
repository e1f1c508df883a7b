/*
 * Builds the ShiftDetails UI message for one expanded shift. Each swap request becomes a
 * MyRotasSwapDetail, and AllRotasClockService formats the shift's times, break and hours. Both
 * results are packed into a ShiftDetailUI. Times arrive in seconds, and the clock service turns
 * them into display strings or, for the returned start date, milliseconds. @file:JvmName fixes the
 * Java-visible class name as AllRotasUiModelsKt.
 */
@file:JvmName("AllRotasUiModelsKt")

package com.garroto.ui.rotas.allrotas

import com.garroto.services.serviceapidatamodels.ServiceShiftSwapUserExpanded
import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftSwapType

/**
 * userId is compared with each swap's old user and with the shift's user to flag the viewer's
 * role. requiresApproval passes through unchanged as shiftSwapRequiresAdmin.
 */
fun createShiftDetails(shift:ServiceShiftSwapUserExpanded, userId:Int, allRotasClockService: AllRotasClockService, requiresApproval:Boolean): AllRotasUiModels.ShiftDetails {
    // A swap without a swapped shift is a cover request
    val swapDetails =( shift.swapRequests?.map { swap ->
        MyRotasSwapDetail(
                swap.id,
                if (swap.swappedShift == null) ShiftSwapType.COVER else ShiftSwapType.SWAP,
                userId == swap.oldUser.id,
                userId == shift.user.id,
                swap.oldUser.firstName,
                swap.oldUser.lastName,
                swap.userApproved,
                swap.adminApproved,
                swap.newUser.firstName,
                swap.newUser.lastName,
                swap.swappedShift?.let { allRotasClockService.getShiftStartTimeFromSeconds(it.startTime)},
                swap.swappedShift?.let {allRotasClockService.getShiftStartTimeFromSeconds(it.endTime)},
                swap.swappedShift?.let {allRotasClockService.getShortDayDateMonthFromSeconds(it.startTime)},
                swap.swappedShift?.let {it.role?.name},
                ShiftSwap.getShiftSwap(swap.status),
                null,
                swap.shift
                )
    })


    // The role colour gains a leading '#', so "FF0000" becomes "#FF0000". A missing break counts
    // as 0 minutes.
    val testShift = ShiftDetailUI(allRotasClockService.getLeaveListDate(shift.startTime),
            shift.location?.name,
            shift.role?.name,
            shift.role?.colour?.let { "#$it" },
            allRotasClockService.formatTimeFromSeconds(shift.startTime),
            allRotasClockService.formatBreakTime(shift.minutesBreak?:0),
            allRotasClockService.formatTimeFromSeconds(shift.endTime),
            allRotasClockService.getShiftHours(shift.startTime, shift.endTime),
            shift.notes,
            shift.user.firstName + " " + shift.user.lastName,
            swapDetails
    )
    // Only the start time is returned as raw milliseconds, while the fields above hold formatted
    // strings.
    return AllRotasUiModels.ShiftDetails(shift.id, allRotasClockService.secondsToMillis(shift.startTime),requiresApproval, testShift)

}
