/*
 * Defines the closed set of Serializable UI states for the timesheet screens: list and title
 * updates, pay period choices, attendance, shift and leave details, two data-free completion
 * markers and a list position. Because the base class is sealed, a `when` over these types can be
 * exhaustive without an else branch.
 */
package com.garroto.ui.timesheets.models

import com.garroto.ui.customviews.shiftview.ShiftDetailUI
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.timesheets.GarroToTimeSheetsClockService
import java.io.Serializable

sealed class TimeSheetUIModels : Serializable {
    data class UpdateListAndTitleUI(
        val listItems: List<TimeSheetListDateItemUI>, val payPeriodCurrentDateUI: PayPeriodCurrentDateUI
    ) : TimeSheetUIModels()

    data class PayPeriodDateSelectionItemsUI(val selectedIndex: Int, val dates: List<String>) : TimeSheetUIModels()

    data class AddAttendanceOptionsUI(
        val attendanceData: String,
        val listOfAttendanceShifts: List<AddAttendanceForShift>,
        val timeStamp: Long
    ) : TimeSheetUIModels(), Serializable

    /**
     * The last field is the only `var`, so it can change after construction. It defaults to (0, 0)
     * when omitted, and callers can also pass null.
     */
    data class AttendanceInfoUI(
        val attendanceID: Int,
        val canEditTimeSheets: Boolean,
        val location: String?,
        val shiftColor: String?,
        val attendanceInTime: String,
        val attendanceInEarlyOrLate: GarroToTimeSheetsClockService.ClockingTimeDifference?,
        val attendanceOutTime: String?,
        val attendanceOutEarlyOrLate: GarroToTimeSheetsClockService.ClockingTimeDifference?,
        val shiftInTime: String?,
        val shiftOutTime: String?,
        val shiftName: String?,
        val attendanceDate: String,
        val breakTime: Int?,
        val hoursPaid: String?,
        val scheduledWorkHours: String?,
        val scheduledBreak: Int?,
        val clockedBreaks: List<ClockedBreakUI>,
        val attendanceInTimeHourAndMinutes: Pair<Int, Int>,
        var attendanceOutTimeHourAndMinutes: Pair<Int, Int>? = Pair(0, 0)
    ) : TimeSheetUIModels(), Serializable

    /**
     * This class does not extend TimeSheetUIModels, so it cannot be emitted as a state itself. It
     * declares Serializable directly so that lists of it held by AttendanceInfoUI can be
     * serialized.
     */
    data class ClockedBreakUI(val startTime: String, val endTime: String?) : Serializable

    data class ScheduledShiftInfoUI(
        val shiftId: Int, val shiftDetailUI: ShiftDetailUI, val addAttendanceAvailable: Boolean
    ) : TimeSheetUIModels(), Serializable

    /**
     * These singletons carry no data, so their type alone tells them apart.
     */
    object AttendanceRequestForShiftComplete : TimeSheetUIModels()
    object AttendanceRecordUpdateComplete : TimeSheetUIModels()

    data class LeaveInfoUI(val leaveInfo: MyLeaveListUiModels.LeaveListItemUiModel) : TimeSheetUIModels()
    data class PositionOnList(val position:Int): TimeSheetUIModels()
}
