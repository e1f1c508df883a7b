/*
 * Sums the hours of all attendance records plus the hours of every date in paid leaves into one
 * total-hours row, rounded with newTo2dp. The row's day key comes from the clock service's
 * makeDateLastItem.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.services.serviceapidatamodels.ServiceAttendanceRecord
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.TotalHoursPaidUI
import com.garroto.utils.newTo2dp

fun buildTotalHoursPaid(
    attendance: List<ServiceAttendanceRecord>,
    leaves: List<ServiceLeave>,
    timeSheetsClockService: TimeSheetsClockService
): List<TotalHoursPaidUI> {
    var totalHoursWorked = 0.0
    attendance
        .forEach { record ->
            val hoursWorked = record.hours ?: return@forEach
            totalHoursWorked += hoursWorked
        }
    leaves
        .forEach { leave ->
            leave.dates.forEach { leaveDate ->
                val leaveHours = leaveDate.hours ?: return@forEach
                // Unpaid leave dates add nothing, e.g. 8 h of attendance with 4 h paid and 4 h
                // unpaid leave totals 12.
                if (leave.paid) {
                    totalHoursWorked += leaveHours
                }
            }
        }

    // The last attendance record's in-time anchors the row's date; with no attendance the clock
    // service's far-future time is used instead.
    val lastAddedTimestamp = attendance.lastOrNull()?.inTime
    return listOf(
        TotalHoursPaidUI(
            dayStartTimeStamp =
            timeSheetsClockService.makeDateLastItem(
                lastAddedTimestamp ?: timeSheetsClockService.getImpossiblyLongTimeInFuture()),
            orderingTimeStamp = NO_CHILD_ORDERING,
            totalHours = totalHoursWorked.newTo2dp()
        )
    )
}

/**
 * The total row has no children to order, so its ordering timestamp is fixed at 0.
 */
private const val NO_CHILD_ORDERING = 0L
