/*
 * Declares the date and time conversions and formatting the open shifts screens need, on top of
 * ClockService: seconds and millis conversions, day boundaries, and display strings for days,
 * shift times and date pickers. It holds no state; implementations decide every format and
 * boundary.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.utils.clock.ClockService

interface OpenShiftsClockService : ClockService {
    fun getDayNoteDates(start: String, end: String) : String
    fun getDayNameFromSeconds(seconds: Long): String
    fun getDateMonthFromSeconds(seconds: Long): String
    fun getDayDateMonthYear(seconds: Long): String
    fun getOpenShiftTimes(startTime: Long, endTime: Long): String
    fun getTimeIn24hrsSeconds(start: Long): Long
    fun getTimeIn24hrsPastSeconds(start: Long): Long
    fun getTimeForEndOfDaySeconds(startTime: Long): Long
    fun formatOpenShiftTime(seconds: Long): String
    fun getMillisFromSeconds(seconds: Long): Long
    fun getLeaveListDate(timeStartOfDay: Long): String
    fun getStartOfDaySecondsForTimeSeconds(timeSeconds: Long): Long
    fun getMillisFromDatePicker(year: Int, month: Int, dayOfMonth: Int): Long
    fun timeStampForPagingList(stamp: Long): Long
}
