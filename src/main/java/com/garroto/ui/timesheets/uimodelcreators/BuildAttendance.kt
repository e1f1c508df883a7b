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
   // Produces one AttendanceUI per attendance record, in the same order. stableId is the day start
   // of the clock-in, so two records starting on the same day share it.
   return shiftsAndAttendance.attendance.map { attendanceRecord ->
        AttendanceUI(
            startTimeStamp = timeSheetsClockService.getDayStartTimeStamp(attendanceRecord.inTime),
            stableId = timeSheetsClockService.getDayStartTimeStamp(attendanceRecord.inTime),
            approved = attendanceRecord.approved,
            backgroundColor = if (attendanceRecord.approved) R.color.white else R.color.time_sheets_attendance_unapproved,
            clockInTime = timeSheetsClockService.getDisplayTime((attendanceRecord.inTime)),
            clockOutTime = attendanceRecord.outTime?.let { outTime -> timeSheetsClockService.getDisplayTime(outTime) },
            hours = attendanceRecord.hours?.let { hours -> hours.newTo2dp()} ?: "",
            minutesBreak = attendanceRecord.minutesBreak?.toString(),
            inLateEarlyTxt = timeSheetsClockService.clockInLateOrEarly(attendanceRecord.inTime,  shiftsAndAttendance.shifts.firstOrNull { it.id == attendanceRecord.shift }?.startTime, settings.flagInOutDiscrepanciesMinutes),
            outLateEarlyTxt = timeSheetsClockService.clockOutLateOrEarly(attendanceRecord.outTime,  shiftsAndAttendance.shifts.firstOrNull { it.id == attendanceRecord.shift }?.endTime, settings.flagInOutDiscrepanciesMinutes),
            id = attendanceRecord.id
        )
    }

}
