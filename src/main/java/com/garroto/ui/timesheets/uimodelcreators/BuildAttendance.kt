/*
 * Turns the attendance records of a ServiceShiftsAttendancesDomain into AttendanceUI rows, one per
 * record and in the same order. TimeSheetsClockService supplies the day stamps, the display times
 * and the late or early flags.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.AttendanceUI
import com.garroto.ui.timesheets.models.ServiceShiftsAttendancesDomain
import com.garroto.utils.newTo2dp

fun buildAttendance(
    shiftsAndAttendance: ServiceShiftsAttendancesDomain,
    timeSheetsClockService: TimeSheetsClockService,
    settings: ServiceSettings
): List<AttendanceUI> {
   // Each record is matched to its shift by id. With no match, the shift start or end passed to
   // the late or early checks is null, and the same happens when the out time is missing. The day
   // and ordering stamps both come from the clock-in time. Unapproved rows get the unapproved
   // colour, a null hours value becomes an empty string, and a null break stays null.
   return shiftsAndAttendance.attendance.map { attendanceRecord ->
        AttendanceUI(
            dayStartTimeStamp = timeSheetsClockService.getDayStartTimeStamp(attendanceRecord.inTime),
            orderingTimeStamp = timeSheetsClockService.getDayStartTimeStamp(attendanceRecord.inTime),
            approved = attendanceRecord.approved,
            backgroundColor = if (attendanceRecord.approved) R.color.white else R.color.time_sheets_attendance_unapproved,
            inTime = timeSheetsClockService.getDisplayTime((attendanceRecord.inTime)),
            outTime = attendanceRecord.outTime?.let { outTime -> timeSheetsClockService.getDisplayTime(outTime) },
            hoursWorked = attendanceRecord.hours?.let { hours -> hours.newTo2dp()} ?: "",
            timeOnBreak = attendanceRecord.minutesBreak?.toString(),
            clockInLateOrEarly = timeSheetsClockService.clockInLateOrEarly(attendanceRecord.inTime,  shiftsAndAttendance.shifts.firstOrNull { it.id == attendanceRecord.shift }?.startTime, settings.flagInOutDiscrepanciesMinutes),
            clockOutLateOrEarly = timeSheetsClockService.clockOutLateOrEarly(attendanceRecord.outTime,  shiftsAndAttendance.shifts.firstOrNull { it.id == attendanceRecord.shift }?.endTime, settings.flagInOutDiscrepanciesMinutes),
            attendanceID = attendanceRecord.id
        )
    }

}
