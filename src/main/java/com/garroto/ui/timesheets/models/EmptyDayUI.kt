/*
 * Timesheet child entry with no attendance data, holding only day-start and ordering timestamps.
 */
package com.garroto.ui.timesheets.models

data class EmptyDayUI(
        override val dayStartTimeStamp: Long,
        override val orderingTimeStamp: Long,
) : TimeSheetItemChildWrapperUI
