/*
 * Declares the date helpers that leave screens need on top of ClockService. They convert between
 * date-picker fields, millisecond timestamps and string date formats, step a leave date backward
 * or forward, and check whether a date is in the future. Only the contract is here.
 */
package com.garroto.ui.leave

import com.garroto.utils.clock.ClockService

interface LeaveClockService : ClockService {
    fun getApiLeaveDateFromDatePicker(year: Int, monthOfYear: Int, dayOfMonth: Int): String
    fun getCurrentDateForRequestLeave(): String
    fun dateMonthYearFromMills(mills: Long): String
    fun getCurrentMonthFromApiDate(apiDate: String): Int
    fun getCurrentDayOfMonthFromApiDate(apiDate: String): Int
    fun getCurrentLeaveDateApiFormat(leaveDate: String): String
    fun decreaseLeaveDate(leaveDate: String): String
    fun increaseLeaveDate(leaveDate: String): String
    fun getNextLeaveDateApiFormat(leaveDate: String): String
    fun getCurrentLeaveEndDateApiFormat(startDate: String, endDate: String): String
    fun getLeaveYearFromLeaveFormat(leaveDate: String): String
    fun getLeaveNextYear(leaveDate: String): String
    /**
     * Takes only a day and a month, so the implementation chooses the year.
     */
    fun createLeaveDate(startDay: Int, startMonth: Int): String

    //true isLater
    fun checkDateIsInFuture(startDate: String): Boolean
}
