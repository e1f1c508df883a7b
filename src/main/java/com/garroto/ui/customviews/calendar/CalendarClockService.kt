/*
 * Declares the date arithmetic and label formatting that GarroToCalendarManager delegates to. The
 * manager matches millis from getMonthMillis against those from getStartOfDay, todaysDate and
 * getLocalMillis by plain equality, so an implementation has to return the same start-of-day value
 * for one date from each of them.
 */
package com.garroto.ui.customviews.calendar

import android.text.SpannableStringBuilder

/**
 * Date arithmetic for the calendar view. In GarroToCalendarClockService, month arguments are
 * offsets from baseDate, and getStartOfDayFromSeconds and getLocalMillis take seconds.
 */
interface CalendarClockService {
    fun getDayTitle(dateInMillis: Long) : SpannableStringBuilder
    fun getMonthText(month: Int) : SpannableStringBuilder
    fun getWeekHeaders(startOfWeek: StartOfWeek, format: DayTitleFormat): List<String>
    fun getMonthNumber(dateInMillis: Long) : Int
    fun getFirstDayOfMonthForApi(month: Int) : Long
    fun todaysDate(): Long
    fun getStartOfDay(dateInMillis: Long): Long
    fun getStartOfDayFromSeconds(dateInMillis: Long): Long
    fun minusDays(dateInMillis: Long, days: Int): Long
    fun addDays(dateInMillis: Long, days: Int): Long
    fun getDayOfMonth(millis: Long): Int
    fun getLocalMillis(millis: Long): Long
    /**
     * Keys are the grid days in order, and each value tells whether that day lies in the requested
     * month.
     */
    fun getMonthMillis(relative_month: Int): Map<Long, Boolean>
    fun getMilliSeconds(millis: Long): Long
    fun getDateFromMonth(month: Int): Long
    fun getDayOfWeek(millis: Long, startOfWeek: StartOfWeek): Int
}
