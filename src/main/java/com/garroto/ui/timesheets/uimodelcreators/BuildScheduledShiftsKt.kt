/*
 * Maps each expanded service shift to a scheduled-shift row. The clock service derives the row's
 * day key, ordering timestamp, display times and decimal hours from the shift's start and end. The
 * break is shown as given.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.ScheduledShiftUI

fun buildScheduledShifts(
    shifts: List<ServiceShiftExpanded>,
    timeSheetsClockService: TimeSheetsClockService,
    breaksPaid: Boolean
): List<ScheduledShiftUI> {

    return shifts
        .map { serviceAttendance ->

            ScheduledShiftUI(
                dayStartTimeStamp = timeSheetsClockService.getDayStartTimeStamp(serviceAttendance.startTime),
                orderingTimeStamp = timeSheetsClockService.scheduledShiftOrderingTimeStamp(serviceAttendance.startTime),
                startTime = timeSheetsClockService.getDisplayTime(serviceAttendance.startTime),
                endTime = timeSheetsClockService.getDisplayTime(serviceAttendance.endTime),
                workBreak = serviceAttendance.minutesBreak?.toString(),
                workHours =
                timeSheetsClockService.getHoursWorkedAsDecimalToTwoDecimalPlace(
                    serviceAttendance.startTime,
                    serviceAttendance.endTime,
                    if (breaksPaid) 0 else serviceAttendance.minutesBreak ?: 0
                ),
                shiftId = serviceAttendance.id
            )
        }
}
