/*
 * Declares what the calendar view asks of its model: a month grid of day cells with header titles,
 * the selected date, month and day labels, and the event and active-day data that style those
 * cells. GarroToCalendarManager implements it on top of a CalendarClockService.
 */
package com.garroto.ui.customviews.calendar

import android.text.SpannableStringBuilder
import com.garroto.ui.customviews.RotaCalendarDay
import com.garroto.ui.customviews.RotaCalendarEvent

interface CalendarManager {

    fun getMonth(relative_month: Int) : List<RotaCalendarDay>
    fun setSelected(date: Long)
    fun getSelectedDate(): Long
    fun getMonthName(month: Int): SpannableStringBuilder
    fun getFirstDayOfMonthForApi(relative_month: Int): Long

    var dayFormat: DayTitleFormat
    fun setStartOfWeek(newStartOfWeek: StartOfWeek)
    fun fullDayTitle(dateInMillis: Long): SpannableStringBuilder
    fun getMonthNumber(dateInMillis: Long): Int
    fun todaysDate() : Long
    fun addDayToSelected(days: Int): Long
    fun refreshEvents(newCalendarEvents: List<RotaCalendarEvent>, newActives: List<Long>)
    var canBeSelected: Boolean
}
