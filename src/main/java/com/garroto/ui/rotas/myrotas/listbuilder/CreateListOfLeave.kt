/*
 * Builds leave list items: each date of a leave record that falls inside startTime..endTime
 * becomes one MyRotasLeaveUI keyed to that date's day start. Record-wide values are recomputed for
 * every kept date, so all items of one record carry the same details. These values are the
 * formatted start and end dates, the holiday figure, the leave type text, colour and icon, the
 * message flags and a full LeaveListItemUiModel.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.ui.leave.LeaveType
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels
import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.utils.buildLeaveItemTitle
import com.garroto.utils.buildLeaveTypeInfo
import com.garroto.utils.getDaysAndHolidays
import com.garroto.utils.getLeaveItemIcon

fun createListOfLeave(leaveList: List<ServiceLeave>, startTime: Long, endTime: Long, myRotaClockService: MyRotaClockService) : List<MyRotasListDayEvents> {
    val listOfOutPutData = arrayListOf<MyRotasListDayEvents>()

    leaveList.forEach {serviceLeaveDateEntryInner->
        listOfOutPutData.addAll(
            serviceLeaveDateEntryInner
            .dates
            .filter {
                // The raw API timestamp of the date is checked here, before it is reduced to its
                // day start.
                myRotaClockService.isTimeBetweenStartAndEndBlocks(myRotaClockService.apiToTimeStamp(it.date), startTime, endTime)
            }
            .map { serviceLeaveDateEntry->
            val uniqueDateForList = myRotaClockService.getDayStartTimeStamp(myRotaClockService.apiToTimeStamp(serviceLeaveDateEntry.date))
            // Same value as uniqueDateForList; both go in as the item's first two arguments.
            val checkStartInDay = myRotaClockService.getDayStartTimeStamp(myRotaClockService.apiToTimeStamp(serviceLeaveDateEntry.date))
            val apiLeaveDateToTime = myRotaClockService.getDateForMyRotasLeaveItem(myRotaClockService.apiToTimeStamp(serviceLeaveDateEntryInner.startDate))
            val apiEndDateToTime = myRotaClockService.getDateForMyRotasLeaveItem(myRotaClockService.apiToTimeStamp(serviceLeaveDateEntryInner.endDate))
            // Computed from all dates of the record, not only those kept by the filter.
            val daysAndHolidays = serviceLeaveDateEntryInner.dates.getDaysAndHolidays().second
            val leaveTypeToConfigure = LeaveType.getLeaveType(serviceLeaveDateEntryInner.type.id)
            val leaveTypeElements = leaveTypeToConfigure.leaveText
            // The stored colour gets a leading hash, for example FF0000 becomes #FF0000.
            val serviceLeaveDateEntryType = "#" + serviceLeaveDateEntryInner.type.colour
            val serviceLeaveDateEntryTypeIcon = leaveTypeToConfigure.icon
            // Null and empty messages both count as absent. For example, an admin message with a
            // null user message gives bothMessagesExist false and oneMessageExists true.
            val bothMessagesExist = (serviceLeaveDateEntryInner.adminMessage.isNullOrEmpty().not() && serviceLeaveDateEntryInner.userMessage.isNullOrEmpty().not())
            val serviceLeaveDateEntryAdminMessageExists = serviceLeaveDateEntryInner.adminMessage.isNullOrEmpty().not()
            val serviceLeaveDateEntryUserMessageExists = serviceLeaveDateEntryInner.userMessage.isNullOrEmpty().not()
            // exactly one of the two messages is present
            val oneMessageExists = serviceLeaveDateEntryAdminMessageExists != serviceLeaveDateEntryUserMessageExists
            val myRotasLeave = createLeaveListItemUiModel(myRotaClockService, serviceLeaveDateEntryInner)
            MyRotasListDayEvents.MyRotasLeaveUI(uniqueDateForList, checkStartInDay, apiLeaveDateToTime, apiEndDateToTime, daysAndHolidays, leaveTypeElements, serviceLeaveDateEntryType, serviceLeaveDateEntryTypeIcon, bothMessagesExist, oneMessageExists, myRotasLeave)
        })
    }
    return listOfOutPutData
}

/**
 * Maps one leave record to the model used by the leave list, so the rota item carries the same
 * details.
 */
private fun createLeaveListItemUiModel(myRotaClockService: MyRotaClockService, leaveItem: ServiceLeave) : MyLeaveListUiModels.LeaveListItemUiModel {
    // The approver is first and last name joined by a space, or empty when adminExpand is null.
    // Hours sums the non-null values and stays null when hours is null. requested picks the
    // approved-by string, otherwise recorded-by.
    return MyLeaveListUiModels.LeaveListItemUiModel(
        buildLeaveItemTitle(myRotaClockService, leaveItem.startDate, leaveItem.endDate, leaveItem.startAmPm, leaveItem.endAmPm, false),
        buildLeaveTypeInfo(leaveItem),
        getLeaveItemIcon(leaveItem.adminMessage, leaveItem.userMessage),
        leaveItem.adminMessage,
        leaveItem.userMessage,
        leaveItem.status,
        leaveItem.adminExpand?.let { it.firstName + " " + it.lastName } ?: "",
        leaveItem.id,
        leaveItem.dates.getDaysAndHolidays().first,
        leaveItem.dates.getDaysAndHolidays().second,
        leaveItem.hours?.values?.filterNotNull()?.sum(),
        if (leaveItem.requested) R.string.my_leave_approved_by else R.string.my_leave_recorded_by
    )
}
