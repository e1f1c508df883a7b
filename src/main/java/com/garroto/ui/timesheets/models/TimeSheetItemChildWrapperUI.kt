package com.garroto.ui.timesheets.models

/**
 * Interface used to hold UI components of time sheet children (scheduled shift, attendance, leave...)
 * **/
interface TimeSheetItemChildWrapperUI {
    /**
     * Implemented by LeaveUI and ScheduledShiftUI, so both share one list.
     */
    val dayStartTimeStamp: Long
    val orderingTimeStamp: Long
}
