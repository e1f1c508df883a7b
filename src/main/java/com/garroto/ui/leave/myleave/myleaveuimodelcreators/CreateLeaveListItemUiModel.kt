/*
 * Maps each service leave record, in order, to one list row model. For each record it picks a
 * comment icon from the admin and user messages. It builds a title from the start and end dates
 * with their AM/PM parts, and takes day and holiday counts from the record's dates.
 */
package com.garroto.ui.leave.myleave.myleaveuimodelcreators

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.leave.LeaveClockService
import com.garroto.utils.buildLeaveItemTitle
import com.garroto.utils.buildLeaveTypeInfo
import com.garroto.utils.getDaysAndHolidays
import com.garroto.utils.getLeaveItemIcon

fun createLeaveListItemViewUIModel(
    serviceLeaveItems: List<ServiceLeave>,
    clock: LeaveClockService
): MutableList<MyLeaveListUiModels> {

    val returnList = mutableListOf<MyLeaveListUiModels>()

    serviceLeaveItems.forEach {

        val icon = getLeaveItemIcon(it.adminMessage, it.userMessage)
        val timeFormat = buildLeaveItemTitle(
            clock,
            startDate = it.startDate,
            endDate = it.endDate,
            startAmPm = it.startAmPm,
            endAmPm = it.endAmPm
        )
        val dates = it.dates.getDaysAndHolidays()


        returnList.add(
            MyLeaveListUiModels.LeaveListItemUiModel(
                dateTitle = timeFormat,
                typeInfo = buildLeaveTypeInfo(it),
                leaveCommentIcon = icon,
                adminMessage = it.adminMessage,
                userMessage = it.userMessage,
                status = it.status,
                adminName = it.adminExpand?.let { admin -> "${admin.firstName} ${admin.lastName}" }.orEmpty(),
                id = it.id,
                totalDays = dates.first,
                totalDaysHoliday = dates.second,
                totalHoursHoliday = it.hours?.values?.filterNotNull()?.sum(),
                approvalType = if (it.requested) {
                    R.string.my_leave_approved_by
                } else {
                    R.string.my_leave_recorded_by
                }
            )
        )
    }

    return returnList
}
