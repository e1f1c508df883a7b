/*
 * Turns Joda-Time values into the epoch seconds, weekday names and yyyy-MM-dd strings the
 * dashboard uses. Each method builds a DateTime in the default zone, from now or from seconds
 * scaled up to millis, and divides millis back down to seconds. The only state is three fixed
 * formatters.
 */
package com.garroto.ui.dashboard

import com.garroto.utils.clock.GarroToClockService

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Multiplying seconds by this gives Joda millis, and dividing millis by it truncates back to whole
 * seconds.
 */
private const val SECONDS_MILLIS_CONVERSION_FACTOR = 1000

class GarroToDashBoardClockService: GarroToClockService(), DashBoardClockService {

    /**
     * Weekday text with a fixed locale; the next formatter sets none, so it follows the device
     * default.
     */
    private val shortDay: DateTimeFormatter = DateTimeFormat.forPattern("EEE").withLocale(Locale("en", "UK"))
    private val shortestDay: DateTimeFormatter = DateTimeFormat.forPattern("E")
    private val apiDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /**
     * Midnight today plus the given days, in seconds; -1 gives the start of yesterday.
     */
    override fun getTodayPlusDays(days: Int): Long {
        return DateTime().withTimeAtStartOfDay().plusDays(days).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun secondsToTimeAtStartOfDaySeconds(seconds: Long): Long {
        return DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR).withTimeAtStartOfDay().millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun currentTimeInSeconds(): Long {
        return DateTime().millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun secondsTodaysDate(seconds: Long): Int {
        return DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR).dayOfMonth
    }

    override fun secondsTodaysShortDay(seconds: Long): String {
        return shortestDay.print(DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR))
    }

    override fun getDayNameForGivenDay(day: Int): String {
        return shortDay.print(DateTime().withTimeAtStartOfDay().plusDays(day))
    }

    override fun getCurrentTimeInSecondsPlusMinutes(minutes: Int): Long {
        return DateTime().plusMinutes(minutes).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    /**
     * Both instants are cut to local midnight, so this compares calendar days, not a 24-hour
     * window.
     */
    override fun isDateInSecondsToday(seconds: Long): Boolean {
        return DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR).withTimeAtStartOfDay().isEqual(DateTime().withTimeAtStartOfDay())
    }

    override fun getTimeSinceBreakStarted(startTime: Long): String {
        val breakStartTime = DateTime(startTime * SECONDS_MILLIS_CONVERSION_FACTOR)
        val currentTime = DateTime.now()
        val time = Period(breakStartTime, currentTime)

        // Every field prints with at least two digits, so 1h 5m 9s gives 01:05:09; days or longer
        // parts of the period are not printed.
        val periodFormatter = PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSuffix(":")
                .appendMinutes()
                .appendSuffix(":")
                .appendSeconds()
                .toFormatter()

        return periodFormatter.print(time)
    }

    override fun tomorrowsDate(): String {
        return apiDateFormat.print(DateTime().withTimeAtStartOfDay().plusDays(1))
    }

    /**
     * The year is added after moving to tomorrow, and Joda clamps 29 February to 28 February.
     */
    override fun tomorrowsDatePlusAYear(): String {
        return apiDateFormat.print(DateTime().withTimeAtStartOfDay().plusDays(1).plusYears(1))
    }

    override fun getCurrentTimeInSecondsMinus24hrs(): Long {
        return DateTime.now().minusDays(1).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun getTimeAtStartOfDayPlusWeeks(weeks: Int): Long {
        return DateTime().withTimeAtStartOfDay().plusWeeks(weeks).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }
}
