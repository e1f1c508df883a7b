/*
 * Declares the date and time operations the app relies on. They convert between epoch seconds,
 * milliseconds and API date strings, move timestamps by whole days or to day boundaries, and
 * format timestamps, periods and hour counts for display. GarroToClockService is the
 * implementation shown.
 */
package com.garroto.utils.clock

import java.util.Date

interface ClockService {

    fun getDisplayTime(inTime: Long): String
    fun addDaysToGivenTime(time: Long, numberOfDays: Int): Long
    fun getTimeAtStartOfDay(): Long
    fun getCurrentYearFromApiDate(apiDate: String): Int
    fun scheduledShiftOrderingTimeStamp(startTime: Long): Long
    fun getTimePlusDays(numberOfDays: Int): Long
    fun getTimeForNewRecord(time: Long): String
    fun getCurrentTimeInSeconds(): Long
    fun getDayOfWeekFromShortName(name: String): Int
    /**
     * Overrides inherit this default of 0, because Kotlin does not let them declare their own;
     * GarroToClockService reads breakTime as minutes.
     */
    fun getHoursWorkedAsDecimalToTwoDecimalPlace(inTime: Long, outTime: Long, breakTime: Int = 0): String?
    fun getSecondsFromMillis(millis: Long): Long
    /**
     * With the default of false, GarroToClockService treats the input as seconds.
     */
    fun getMonthNameYearFromSeconds(seconds: Long, isMillis: Boolean = false): String
    fun setTimeToEndOfDay(timeStamp: Long): Long
    fun setTimeToStartOfDay(timeStamp: Long): Long
    fun isStartDateThisYear(startYear: String): Boolean
    fun formatBreakTime(breakTime: Int): String
    fun getDateForSeconds(seconds: Long) : Date
    fun getShiftStartTimeFromSeconds(seconds: Long): String
    fun cardItemDate(day: Long): String
    fun getTimeStampFromApiDate(apiDate: String): Long
    fun getHoursWorkedAsDecimal(inTime: Long, outTime: Long): Double
    fun timeStampToApiDate(timeStamp: Long): String
    fun getDayDateMonthFromSeconds(seconds: Long): String
    fun getMillisFromApiDate(apiDate: String): Long
    fun getLeaveItemFromApiFormattedDayDate(leaveDate: String, showFullDay: Boolean): String
    fun getShortDayDateMonthFromSeconds(seconds: Long): String
    fun getFullDayDateMonthFromSeconds(seconds: Long): String
    fun fromApiStampToApiDate(timeStamp: Long): String
    fun getCurrentTimeInMillis(): Long
    fun getDayStartTimeStamp(inTimeClocked: Long): Long
    fun secondsToMillis(seconds: Long): Long
    fun getLeaveItemFromApiFormattedYear(leaveDate: String): String
    /**
     * GarroToClockService takes milliseconds here but returns seconds.
     */
    fun timeStampFromCalenderForPagedList(mills: Long): Long
    fun timeStampFromCalender(year: Int, month: Int, dayOfMonth: Int): Long
    fun getExtraInfoHeadingDate(timeStamp: Long): String
    fun getLeaveItemFromApiFormattedMonth(leaveDate: String): String
    fun apiToTimeStamp(apiDate: String): Long
    /**
     * Returns the formatted hour count paired with a string resource id.
     */
    fun getShiftHours(startTime: Long, endTime: Long): Pair<String, Int>
    fun getCurrentTimeAsStartOfDay(): Long
    fun minutesToSeconds(minutes: Int): Long
}
