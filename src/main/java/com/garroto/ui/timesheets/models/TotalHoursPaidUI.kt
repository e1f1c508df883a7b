/*
 * A list child that carries a total-hours string alongside its two timestamps.
 */
package com.garroto.ui.timesheets.models

data class TotalHoursPaidUI(
    override val dayStartTimeStamp: Long,
    override val orderingTimeStamp: Long,
    val totalHours: String
) : TimeSheetItemChildWrapperUI
