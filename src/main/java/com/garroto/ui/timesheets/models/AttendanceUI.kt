/*
 * Timesheet child entry for one attendance record: optional time and duration display strings, an
 * approval flag, integer clock-in and clock-out late-or-early values, a background color and an
 * id. Like the other child entries, it carries a day-start and an ordering timestamp.
 */
package com.garroto.ui.timesheets.models

data class AttendanceUI(
        override val dayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
        val approved: Boolean,
        val inTime: String?,
        val outTime: String?,
        val hoursWorked: String?,
        val timeOnBreak: String?,
        val clockInLateOrEarly: Int,
        val clockOutLateOrEarly: Int,
        val backgroundColor: Int,
        val attendanceID: Int,
) : TimeSheetItemChildWrapperUI
