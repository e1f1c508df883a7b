/*
 * Converts Unix-second timestamps into display strings and day boundaries for the open-shifts
 * views using Joda-Time. Each method turns seconds into millis with getMillisFromSeconds, builds a
 * DateTime in the default time zone, and divides millis by 1000 when it returns seconds. The
 * formatters are immutable Joda objects, built once as fields and reused on every call.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.utils.clock.GarroToClockService
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class GarroToOpenShiftsClockService : GarroToClockService(), OpenShiftsClockService {

    private val leaveListDate = DateTimeFormat.forPattern("EEE d MMM")
    private val openShiftDetailsFormat = DateTimeFormat.forPattern("EEE d MMM yyyy")
    private val openShiftsDateFormat = DateTimeFormat.forPattern("d MMM")
    private val openShiftTimeFormat = DateTimeFormat.forPattern("H:mm")
    /**
     * In Joda, Y is year-of-era, so for present-day dates this prints the same as yyyy.
     */
    private val openShiftsDateMonthYearFormat = DateTimeFormat.forPattern("d MMM YYYY")
    private val openShiftsDayFormat = DateTimeFormat.forPattern("EEEE")

    override fun getDayDateMonthYear(seconds: Long): String =
        DateTime(getMillisFromSeconds(seconds)).toString(openShiftDetailsFormat)

    /**
     * Steps back one calendar day and then truncates to midnight, so 14:30 on the 10th gives the
     * start of the 9th, in seconds.
     */
    override fun getTimeIn24hrsPastSeconds(start: Long): Long {
        return (DateTime(getMillisFromSeconds(start)))
            .plusDays(-1)
            .withTimeAtStartOfDay()
            .millis / 1000
    }

    /**
     * Android date pickers give a zero-based month, hence the +1. The time of day comes from now,
     * so the result is not midnight.
     */
    override fun getMillisFromDatePicker(year: Int, month: Int, dayOfMonth: Int): Long =
        DateTime()
            .withYear(year)
            .withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth)
            .millis

    override fun getStartOfDaySecondsForTimeSeconds(timeSeconds: Long): Long {
        return DateTime(getMillisFromSeconds(timeSeconds))
            .withTimeAtStartOfDay()
            .millis / 1000
    }

    /**
     * Input is in seconds; it is multiplied by 1000 here directly rather than through
     * getMillisFromSeconds.
     */
    override fun getLeaveListDate(timeStartOfDay: Long): String {
        return leaveListDate.print(DateTime(timeStartOfDay *1000))
    }

    /**
     * Both strings are parsed by the inherited getMillisFromApiDate. When both dates fall in the
     * same year, the year is printed only on the end date, as in "Mon 3 Jun - Fri 7 Jun" followed
     * by the end date's year. Otherwise both dates carry a year.
     */
    override fun getDayNoteDates(start: String, end: String): String {
        var dates = ""
        val startDate = DateTime(getMillisFromApiDate(start))
        val endDate = DateTime(getMillisFromApiDate(end))
        dates = if (startDate.year == endDate.year) {
            startDate.toString(leaveListDate) + " - ${endDate.toString(openShiftDetailsFormat)}"
        } else {
            "${startDate.toString(openShiftDetailsFormat)} - ${endDate.toString(openShiftDetailsFormat)}"
        }
        return dates
    }

    override fun getDateMonthFromSeconds(seconds: Long): String {
        return DateTime(getMillisFromSeconds(seconds)).toString(openShiftsDateMonthYearFormat)
    }

    override fun getDayNameFromSeconds(seconds: Long): String {
        return DateTime(getMillisFromSeconds(seconds)).toString(openShiftsDayFormat)
    }

    override fun formatOpenShiftTime(seconds: Long): String {
        return DateTime(getMillisFromSeconds(seconds)).toString(openShiftTimeFormat)
    }

    /**
     * Midnight of the same day plus one day minus one second gives 23:59:59 of that day, in
     * seconds.
     */
    override fun getTimeForEndOfDaySeconds(startTime: Long): Long {
        return DateTime(getMillisFromSeconds(startTime))
            .withTimeAtStartOfDay()
            .plusDays(1)
            .minusSeconds(1)
            .millis / 1000
    }

    /**
     * Returns midnight at the start of the following day, not exactly 24 hours later.
     */
    override fun getTimeIn24hrsSeconds(start: Long): Long {
        return DateTime(getMillisFromSeconds(start)).plusDays(1)
            .withTimeAtStartOfDay()
            .millis / 1000
    }

    /**
     * Same local time one day earlier, not snapped to midnight, unlike getTimeIn24hrsPastSeconds.
     */
    override fun timeStampForPagingList(stamp: Long): Long =
        DateTime(getMillisFromSeconds(stamp))
            .minusDays(1).millis / 1000

    /**
     * Formats only the time of day with H:mm, so 09:00 to 17:30 gives "9:00 - 17:30".
     */
    override fun getOpenShiftTimes(startTime: Long, endTime: Long): String {
        val start = DateTime(getMillisFromSeconds(startTime)).toLocalTime().toString(openShiftTimeFormat)
        val end = DateTime(getMillisFromSeconds(endTime)).toLocalTime().toString(openShiftTimeFormat)
        return "$start - $end"
    }

    override fun getCurrentTimeInMillis(): Long {
        return DateTime().millis
    }

    override fun getMillisFromSeconds(seconds: Long): Long {
        return (seconds * 1000)
    }

}
