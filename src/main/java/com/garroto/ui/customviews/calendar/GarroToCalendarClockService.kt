/*
 * Implements the calendar date arithmetic with Joda-Time in the default time zone, and counts
 * months as offsets from baseDate. getMonthMillis builds the 42-day grid from the week start held
 * in GarroToCalendarManager's companion, and getWeekHeaders orders the weekday labels to match it.
 * Day values are set to local midnight, so the manager can compare them by equality.
 */
package com.garroto.ui.customviews.calendar

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Months
import java.util.Locale

class GarroToCalendarClockService : CalendarClockService {

    /**
     * Joda numbers the days from Monday 1 to Sunday 7, so subtracting the week start and wrapping
     * negative results gives a column from 0 to 6. Example: a Wednesday (3) with SUNDAY (7) gives
     * -4, which wraps to 3.
     */
    override fun getDayOfWeek(millis: Long, startOfWeek: StartOfWeek): Int {
        val rawDayOfWeek = DateTime(millis).dayOfWeek - startOfWeek.getWeekDay()
        return if (rawDayOfWeek < 0) rawDayOfWeek + NUMBER_OF_DAYS_IN_WEEK else rawDayOfWeek
    }

    /**
     * SHORTEST keeps only the first character of the short name, uppercased with the default
     * locale; Joda takes the names from its default locale.
     */
    private fun getShortDayString(day: DateTime, format: DayTitleFormat): String = when (format) {
        DayTitleFormat.SHORTEST -> day.toString("EE").first().toString().toUpperCase(Locale.getDefault())
        DayTitleFormat.SHORT -> day.toString("EE")
        DayTitleFormat.FULL -> day.toString("EEEE")
    }

    /**
     * Returns seven labels that begin at the chosen week start. currentStartOfWeek walks the Joda
     * day numbers and wraps after Sunday. For SUNDAY (7), the first pass adds Sunday, resets to 0
     * and increments to 1, which gives Sunday and then Monday to Saturday. MONDAY gives Monday to
     * Sunday.
     */
    override fun getWeekHeaders(startOfWeek: StartOfWeek, format: DayTitleFormat): ArrayList<String> {
        var currentStartOfWeek = startOfWeek.getWeekDay()
        // baseDate falls on a Sunday, so each offset maps to a fixed weekday
        val titleNameOfSunday = getShortDayString(baseDate, format)
        val titleNameOfMonday = getShortDayString(baseDate.plusDays(1), format)
        val titleNameOfTuesday = getShortDayString(baseDate.plusDays(2),format)
        val titleNameOfWednesday = getShortDayString(baseDate.plusDays(3),format)
        val titleNameOfThursday = getShortDayString(baseDate.plusDays(4),format)
        val titleNameOfFriday = getShortDayString(baseDate.plusDays(5),format)
        val titleNameOfSaturday = getShortDayString(baseDate.plusDays(6),format)

        val headers = arrayListOf<String>()
        for (rollHeader in 0 until NUMBER_OF_DAYS_IN_WEEK) {
            when(currentStartOfWeek) {
                1 -> headers.add(titleNameOfMonday)
                2 -> headers.add(titleNameOfTuesday)
                3 -> headers.add(titleNameOfWednesday)
                4 -> headers.add(titleNameOfThursday)
                5 -> headers.add(titleNameOfFriday)
                6 -> headers.add(titleNameOfSaturday)
                7 -> {
                    headers.add(titleNameOfSunday)
                    currentStartOfWeek = 0
                }
            }
            currentStartOfWeek++
        }
        return headers
    }

    /**
     * Counts whole months elapsed since baseDate, truncated; dates before baseDate give zero or
     * negative counts.
     */
    override fun getMonthNumber(dateInMillis: Long): Int =
            Months.monthsBetween(baseDate, DateTime(dateInMillis)).months


    /**
     * Offset 0 is baseDate's month and 13 is one year and one month later; withDayOfMonth(1) pins
     * the result to that month's first day at local midnight.
     */
    override fun getDateFromMonth(month: Int): Long =
            LocalDate(baseDate.plusMonths(month)).withDayOfMonth(1).toDateTimeAtStartOfDay().millis

    override fun getFirstDayOfMonthForApi(month: Int): Long =
            LocalDate(baseDate.plusMonths(month)).toDateTimeAtStartOfDay().millis

    /**
     * Only the date after the weekday and its space is bold; INCLUSIVE_EXCLUSIVE applies bold to
     * text inserted at the span's start but not at its end.
     */
    override fun getDayTitle(dateInMillis: Long): SpannableStringBuilder {
        val date = DateTime(dateInMillis)
        val builder = SpannableStringBuilder()
        builder.append(date.toString("EEEE") + " ")
        val bstartPos = builder.length
        builder.append(date.toString("dd") + " " + date.toString("MMM") + " " + date.toString("YYYY"))
        builder.setSpan(StyleSpan(Typeface.BOLD), bstartPos, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun monthText(dayMillis: Long) : SpannableStringBuilder {
        val date = LocalDate(dayMillis)
        val builder = SpannableStringBuilder()
        builder.append(date.toString("MMMM"))
        builder.append(" ")
        builder.append(date.toString("YYYY"))
        return builder
    }

    override fun getMonthText(month: Int): SpannableStringBuilder {
        val date = getDateFromMonth(month)
        return monthText(date)
    }

    override fun todaysDate(): Long =  LocalDate().toDateTimeAtStartOfDay().millis

    override fun getStartOfDay(dateInMillis: Long): Long =
            DateTime(dateInMillis).withTimeAtStartOfDay().millis



    override fun getStartOfDayFromSeconds(dateInMillis: Long): Long =
            DateTime(dateInMillis * 1000).withTimeAtStartOfDay().millis

    override fun minusDays(dateInMillis: Long, days: Int): Long =
            DateTime(dateInMillis).minusDays(days).millis

    override fun addDays(dateInMillis: Long, days: Int): Long =
            DateTime(dateInMillis).plusDays(days).millis

    override fun getDayOfMonth(millis: Long): Int = LocalDate(millis).dayOfMonth

    // input is in seconds
    override fun getLocalMillis(millis: Long): Long = DateTime(millis * 1000)
            .withTimeAtStartOfDay().millis


    /**
     * Always yields NUMBER_OF_DAYS_ON_MONTH_VIEW days, starting on the week-start day on or before
     * the first of the month; the linked map keeps the days in grid order.
     */
    override fun getMonthMillis(relative_month: Int) : Map<Long, Boolean> {
        val weeks = linkedMapOf<Long,Boolean>()

        val firstDay = LocalDate(getDateFromMonth(relative_month))
        val requiredMonth = firstDay.monthOfYear
        // Reads the shared companion startOfWeek, so setStartOfWeek changes every later grid.
        // Example: a month that starts on a Wednesday (3) with MONDAY (1) gives 2, so the grid
        // opens two days earlier, on a Monday.
        var currentStartOfWeek = firstDay.dayOfWeek - GarroToCalendarManager.startOfWeek.getWeekDay()
        val daysToStartOfMonthFromNow = if (currentStartOfWeek < 0)
            currentStartOfWeek + NUMBER_OF_DAYS_IN_WEEK else currentStartOfWeek
        var startDay = firstDay.minusDays(daysToStartOfMonthFromNow)

        for (rawDays in 0 until NUMBER_OF_DAYS_ON_MONTH_VIEW) {
            if (startDay.monthOfYear == requiredMonth)
                // Each key is local midnight of its day; true marks days of the requested month
                // and false marks the padding days around them.
                weeks[startDay.toDate().time] =
                        true
            else
                weeks[startDay.toDate().time] =
                        false
            startDay = startDay.plusDays(1)
        }
        return weeks
    }

    /**
     * Divides by 1000 and truncates, so 1999 gives 1.
     */
    override fun getMilliSeconds(millis: Long) = millis / 1000
}
