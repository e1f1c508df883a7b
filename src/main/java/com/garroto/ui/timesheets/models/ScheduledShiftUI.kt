package com.garroto.ui.timesheets.models

/**
 * This class is used to display as a single shift day in time sheet.
 * **/
data class ScheduledShiftUI(
    override val dayStartTimeStamp: Long,
    override val orderingTimeStamp: Long,
    val startTime: String,
    val endTime: String,
    val workBreak: String?,
    val workHours: String?,
    val shiftId: Int
): TimeSheetItemChildWrapperUI
