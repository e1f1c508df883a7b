/*
 * Adds to ClockService the conversions the availability screens need: epoch seconds and
 * milliseconds, 24-hour time strings, API date strings, date picker fields, and day and month
 * names. Units are fixed per method by its name, so callers must match seconds or millis to the
 * method they use.
 */
package com.garroto.ui.rotas.availability

import com.garroto.utils.clock.ClockService

interface AvailabilityClockService :
    ClockService
{

    fun getStartOfDaySeconds(): Long



    fun getStartOfMonthMillis(millis: Long): Long
    fun getEndOfMonthMillis(millis: Long): Long

    /**
     * seconds!!!
     */
    fun getTimeInSeconds24hrsFromNow(): Long
    // Millisecond counterpart of the method above; mixing the two is off by a factor of 1000.
    fun getTimeInMillis24hrsFromNow(): Long
    // Hours come first in the pair and minutes second.
    fun getHoursMinutesFrom24hrTime(timeString: String): Pair<Int, Int>
    fun get24hrTimeFromTimePicker(hours: Int, minutes: Int): String
    fun getSecondsFromDatePicker(hours: Int, minutes: Int): Long


    fun getSecondsFrom24hrTime(time: String): Long
    fun getSecondsFromApiDate(apiDate: String): Long

    fun dayOfWeekFromDayShortName(shortName: String): Int
    fun getLongDayNameForDayOfWeek(dayOfWeek: Int): String
    fun dayOfWeekFromMillis(millis: Long): String

    fun getAvailabilityDateMonthYear(millis: Long): String
    fun getAvailabilityDateMonth(millis: Long): String
    fun getApiDateFromMillis(millis: Long): String
    fun nameOfMonthFromMillis(millis: Long): String
    fun getNumberOfDaysDifference(startMillis: Long, endMillis: Long): Int


    fun getApiDateFromDatePicker(
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
    ): String

    fun getDayOfMonthFromDatePicker(datePickerDate: String): Int
    fun getMonthOfYearFromDatePicker(datePickerDate: String): Int
    fun getYearFromDatePicker(datePickerDate: String): Int
}
