/*
 * Date and time queries for the dashboard, added to those of ClockService. Timestamps mostly pass
 * as Long and results return as Int, Long, Boolean or display String.
 */
package com.garroto.ui.dashboard

import com.garroto.utils.clock.ClockService

interface DashBoardClockService : ClockService {
    fun secondsTodaysDate(seconds: Long): Int
    fun secondsTodaysShortDay(seconds: Long): String
    fun tomorrowsDate(): String
    fun tomorrowsDatePlusAYear(): String
    fun isDateInSecondsToday(date: Long): Boolean
    fun currentTimeInSeconds(): Long
    fun getCurrentTimeInSecondsMinus24hrs(): Long
    fun getTimeAtStartOfDayPlusWeeks(plusWeeks : Int): Long
    fun getCurrentTimeInSecondsPlusMinutes(minutes: Int): Long
    fun getTodayPlusDays(plusDays: Int): Long
    /**
     * Returns the elapsed time as display text rather than a number.
     */
    fun getTimeSinceBreakStarted(startTimeInSecond: Long): String
    fun secondsToTimeAtStartOfDaySeconds(seconds : Long):Long
    fun getDayNameForGivenDay(day: Int): String
}
