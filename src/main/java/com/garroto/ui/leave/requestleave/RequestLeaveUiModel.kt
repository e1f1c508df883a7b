/*
 * Defines the states the request leave screen renders: entered form data, day counts, a marker for
 * a request in flight and the outcome of a request.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.ui.leave.LeaveType

/**
 * The states that can be shown on the request leave screen
 */
sealed class RequestLeaveUiModel {
    /**
     * Zeros and empty strings are placeholders until the view model fills every field; month
     * fields are zero-based for the date picker.
     */
    data class RequestLeaveEnteredData (
        val leaveType:List<LeaveType> = listOf(),
        val startMeridiemType: MeridiemType = MeridiemType.AM,
        val endMeridiemType: MeridiemType = MeridiemType.AM,
        val startDateDisplay: String = "",
        val startYear :Int = 0,
        val startMonth:Int = 0,
        val startDay:Int = 0,
        val endDateDisplay: String = "",
        val endYear :Int = 0,
        val endMonth:Int = 0,
        val endDay:Int = 0

    ): RequestLeaveUiModel()

    /**
     * Both counts are already strings when they reach the screen.
     */
    data class NumberOfWorkingDays (
        val totalNumberDays:String ="",
        val totalNumberOfWorkingDays:String=""
    ): RequestLeaveUiModel()

    data class RequestSuccess (
        val requestStatus:String =""
    ): RequestLeaveUiModel()

    /**
     * Carries no data, so a single instance serves every request.
     */
    object MakingRequest: RequestLeaveUiModel()
}
