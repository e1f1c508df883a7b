package com.garroto.ui.timesheets.models

import com.garroto.utils.LeaveTypeInfo

/**
 * This class is used to display as UI model for a single leave day in time sheet.
 * `leaveTypeInfo` property contains general information about leave.
 * **/
data class LeaveUI(
    val id: Int,
    override val dayStartTimeStamp: Long,
    override val orderingTimeStamp: Long,
    val approved: Boolean,
    val isPaid: Boolean,
    val hours: String?,
    val amPmType: String?,
    val leaveTypeInfo: LeaveTypeInfo,
): TimeSheetItemChildWrapperUI
