/*
 * Timesheet child entry for a day off, carrying only day-start and ordering timestamps.
 */
package com.garroto.ui.timesheets.models

data class DayOffUI(
        override val dayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
) : TimeSheetItemChildWrapperUI
