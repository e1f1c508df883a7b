/*
 * Turns leave requests into per-day timesheet entries. Each date in a leave becomes one LeaveUI
 * placed at the start of its day, and all of these entries share the leave's id, status, pay flag
 * and half-day marker.
 */
package com.garroto.ui.timesheets.uimodelcreators

import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.leave.LeaveStatusType
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.LeaveUI
import com.garroto.utils.buildLeaveTypeInfo
import com.garroto.utils.newTo2dp

/**
 * The output keeps input order, leave by leave and then date by date, and a leave with no dates
 * adds nothing.
 */
fun buildLeave(leaves: List<ServiceLeave>, timeSheetsClockService: TimeSheetsClockService): List<LeaveUI> =
        mutableListOf<LeaveUI>().also { allLeaves ->
            leaves.forEach { leave ->
                allLeaves.addAll(leave.dates.mapNotNull { date ->
                    val tsStart = timeSheetsClockService.getDayStartTimeStamp(timeSheetsClockService.apiToTimeStamp(date.date))
                    LeaveUI(
                            id = leave.id,
                            orderingTimeStamp = tsStart,
                            dayStartTimeStamp = tsStart,
                            approved = LeaveStatusType.getLeaveStatusType(leave.status) == LeaveStatusType.APPROVED,
                            isPaid = leave.paid,
                            hours = date.hours?.newTo2dp(),
                            amPmType = setAmPMType(leave.startAmPm, leave.endAmPm),
                            leaveTypeInfo = buildLeaveTypeInfo(leave)
                    )
                })
            }
        }

/**
 * Returns an empty string when the start and end markers differ; otherwise it returns the shared
 * marker, which is null when both are null.
 */
private fun setAmPMType(startAmPm: String?, endAmPm: String?): String? = when {
    startAmPm != endAmPm -> ""
    else -> startAmPm
}
