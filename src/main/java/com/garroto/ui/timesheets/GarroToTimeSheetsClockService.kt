/*
 * Does the date and time arithmetic for time sheets using Joda DateTime in the default time zone.
 * Callers pass and receive Unix timestamps in seconds: every method multiplies them by 1000 for
 * Joda and divides the resulting millis by 1000. It covers day boundaries, the list of days in a
 * pay period, worked-hours strings, colour and difference results for late or early clockings, and
 * attendance times rebuilt after a user edits hours or minutes. The only state is the
 * payRollDateAPI parser; periodFormat supplies the hour and minute pair for
 * clockInOrOutLateOrEarlyTimeDif. End times that fall before their start time are moved forward
 * one day, which is how overnight attendance is handled.
 */
package com.garroto.ui.timesheets

import com.garroto.R
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.clock.GarroToClockService
import java.io.Serializable
import java.util.Locale
import kotlin.math.absoluteValue
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Minutes
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

class GarroToTimeSheetsClockService : GarroToClockService(),
    TimeSheetsClockService {

    /**
     * Parses pay period dates in "yyyy-MM-dd" form; findCurrentDayPayPeriod and
     * getTimeStampsForPeriod both use it.
     */
    private val payRollDateAPI = DateTimeFormat.forPattern("yyyy-MM-dd")

    /**
     * Builds a closed LocalDate range, so today counts when it equals either end; if startDate is
     * after endDate the range is empty and the result is false.
     */
    override fun findCurrentDayPayPeriod(
        startDate: String,
        endDate: String
    ): Boolean = (LocalDate.parse(startDate, payRollDateAPI)..
            LocalDate.parse(endDate, payRollDateAPI))
            .contains(LocalDate.now())

    /**
     * Goes to local midnight, adds 24 hours and takes off one second, giving the last second of
     * that day (23:59:59) in seconds.
     */
    override fun getEndOfDayTimeStamp(inTimeClocked: Long): Long =
        DateTime(inTimeClocked * 1000.toLong())
            .withTimeAtStartOfDay()
            .plusHours(24).minusSeconds(1)
            .millis / 1000

    /**
     * Returns midnight one calendar month after the given day; Joda clamps the day, so the 31st
     * becomes the last day of a shorter month.
     */
    override fun makeDateLastItem(inTime: Long): Long =
        DateTime(inTime * 1000)
            .withTimeAtStartOfDay()
            .plusMonths(1)
            .millis / 1000

    /**
     * Prints the period's hours field, then ".", then minutes padded to two digits, so 90 minutes
     * gives "1.30" and 5 minutes gives "0.05"; printZeroAlways keeps a zero hour.
     */
    override fun getHoursWorkedDisplay(
        inTime: Long, outTime: Long
    ): String = PeriodFormatterBuilder()
        .printZeroAlways()
        .appendHours()
        .appendSuffix(".")
        .minimumPrintedDigits(2)
        .appendMinutes()
        .toFormatter()
        .print(Period(DateTime(inTime * 1000), DateTime(outTime * 1000)))

    /**
     * Both dates keep the current time of day, so daysBetween counts calendar days; the range
     * includes both ends, so day 1 to day 3 gives three midnight timestamps, and a "to" before
     * "from" gives an empty list.
     */
    override fun getTimeStampsForPeriod(
        from: String,
        to: String
    ): MutableList<Long> {
        val startDate = DateTime().withDate(LocalDate.parse(from, payRollDateAPI))

        val endDate = DateTime().withDate(LocalDate.parse(to, payRollDateAPI))

        val daysOfPayPeriod = Days.daysBetween(startDate, endDate).days


        return (0..daysOfPayPeriod).map {
            startDate.plusDays(it).withTimeAtStartOfDay().millis / 1000
        }.toMutableList()
    }

    /**
     * Joda's toStandardMinutes converts only weeks and smaller fields, so the span between inTime
     * and outTime must stay under a month.
     */
    override fun getMinutesWorked(inTime: Long, outTime: Long): Int =
        Period(
            DateTime(inTime * 1000),
            DateTime(outTime * 1000)
        ).toStandardMinutes().minutes

    /**
     * Duration.toPeriod fills only hours and smaller fields, so hours can go past 24 (1500 minutes
     * gives "25.0"); minutes are not padded here, so 65 gives "1.5".
     */
    override fun getTotalHoursPaidFromMinutes(minutes: Int): String = PeriodFormatterBuilder()
        .printZeroAlways()
        .appendHours()
        .appendSuffix(".")
        .appendMinutes()
        .toFormatter().print(Minutes.minutes(minutes).toStandardDuration().toPeriod()
        )

    /**
     * Returns the period's hours field and minutes field separately (90 minutes gives 1 and 30) as
     * absolute values, because callers may pass an end before the start; a value is null if the
     * printed text does not parse as an Int.
     */
    private fun periodFormat(startTime: DateTime, endTime: DateTime): Pair<Int?, Int?> {
        val activityPeriod = Period(startTime, endTime)
        val formatterHours: PeriodFormatter = PeriodFormatterBuilder()
            .appendHours()
            .toFormatter()

        val hours = formatterHours.print(activityPeriod).toIntOrNull()?.absoluteValue

        val formatterMins = PeriodFormatterBuilder()
            .appendMinutes()
            .toFormatter()

        val mins = formatterMins.print(activityPeriod).toIntOrNull()?.absoluteValue

        return Pair(hours, mins)
    }

    /**
     * Returns null unless both times are present and the user time falls outside clockingTime ±
     * discrepanciesMinutes, and a time exactly on a bound counts as inside. Being late is positive
     * except for CLOCK_IN, and being early is positive only for CLOCK_IN. For example, with a
     * scheduled clock-in at 09:00, a tolerance of 5 and a user time of 09:10, the result has
     * isAPositive false and (0, 10).
     */
    override fun clockInOrOutLateOrEarlyTimeDif(
        userTime: Long?,
        clockingTime: Long?,
        discrepanciesMinutes: Int,
        clockingType: ClockingType
    ): ClockingTimeDifference? {
        val userTimeDateTime = userTime?.let { DateTime(it * 1000) }
        val clockingTimeDateTime = clockingTime?.let { DateTime(it * 1000) }

        return if (userTimeDateTime != null && clockingTimeDateTime != null) {
             if (userTimeDateTime.isAfter(clockingTimeDateTime.plusMinutes(discrepanciesMinutes))) {
                 ClockingTimeDifference(clockingType,
                     clockingType != ClockingType.CLOCK_IN ,
                     periodFormat(clockingTimeDateTime, userTimeDateTime))
             } else if (userTimeDateTime.isBefore(clockingTimeDateTime.minusMinutes(discrepanciesMinutes))) {
                 ClockingTimeDifference(clockingType,
                     clockingType == ClockingType.CLOCK_IN ,
                     periodFormat(clockingTimeDateTime, userTimeDateTime))
            } else {
                 null
            }
        } else {
            null
        }
    }

    /**
     * Compares only minute of day, so the date is ignored; with 540 (09:00) scheduled and a
     * tolerance of 5, 546 gives the negative colour, 534 the positive colour, and 535 through 545
     * transparent.
     */
    override fun clockInLateOrEarly(
        userTime: Long?,
        clockingTime: Long?,
        discrepanciesMinutes: Int
    ): Int {
        val userTimeDateTime: Int? = userTime?.let { DateTime(it * 1000).minuteOfDay().get() }
        val clockingTimeDateTime: Int? = clockingTime?.let { DateTime(it * 1000).minuteOfDay().get() }

        if (userTimeDateTime != null && clockingTimeDateTime != null) {
            if (userTimeDateTime > clockingTimeDateTime + discrepanciesMinutes) {
                return R.color.time_sheets_negative_clocking
            } else if (userTimeDateTime < clockingTimeDateTime - discrepanciesMinutes) {
                return R.color.time_sheets_positive_clocking
            }
        }

        return android.R.color.transparent
    }

    /**
     * Same test as clockInLateOrEarly with the colours swapped: leaving after the tolerance is
     * positive, and leaving before it is negative.
     */
    override fun clockOutLateOrEarly(
        userTime: Long?,
        clockingTime: Long?,
        discrepanciesMinutes: Int
    ): Int {
        val userTimeDateTime: Int? = userTime?.let { DateTime(it * 1000).minuteOfDay().get() }
        val clockingTimeDateTime: Int? = clockingTime?.let { DateTime(it * 1000).minuteOfDay().get() }

        if (userTimeDateTime != null && clockingTimeDateTime != null) {
            if (userTimeDateTime > clockingTimeDateTime + discrepanciesMinutes) {
                return R.color.time_sheets_positive_clocking
            } else if (userTimeDateTime < clockingTimeDateTime - discrepanciesMinutes) {
                return R.color.time_sheets_negative_clocking
            }
        }

        return android.R.color.transparent
    }


    /**
     * Uses today's date with the given time; Joda throws if hours is outside 0–23 or minutes is
     * outside 0–59.
     */
    override fun formatTimeForAddAttendance(
        hours: Int,
        minutes: Int
    ): String =
        DateTime()
            .withTime(hours, minutes, 0, 0)
            .toString(militaryTime)

    /**
     * endHours is passed to withTime as the minute of the hour, so it must be 0–59; the date comes
     * from currentDateTimeStamp, and seconds and millis are set to zero.
     */
    override fun createAttendanceTimeStampStartDate(
        startHours: Int,
        endHours: Int,
        currentDateTimeStamp: Long
    ): Long {
        return DateTime(currentDateTimeStamp * 1000)
            .withTime(startHours, endHours, 0, 0)
            .millis / 1000
    }

    /**
     * If the end time of day comes before the start (start 22:00, end 06:00), the end moves to the
     * next day; equal times stay on the same day, since isBefore is strict.
     */
    override fun createAttendanceTimeStampEndDate(
        startHours: Int,
        startMinutes: Int,
        endHours: Int,
        endMinutes: Int,
        currentDateTimeStamp: Long
    ): Long {
        val currentDateTime = DateTime(currentDateTimeStamp * 1000)

        val startTime = currentDateTime
            .withTime(startHours, startMinutes, 0, 0)

        val endTime = currentDateTime
            .withTime(endHours, endMinutes, 0, 0)

        return if (endTime.isBefore(startTime)) {
            (endTime.plusDays(1).millis / 1000)
        } else {
            (endTime.millis / 1000)
        }
    }

    /**
     * Formats with the locale's short time style, removes all whitespace and lowercases the
     * result, so "9:05 PM" becomes "9:05pm" in an English locale.
     */
    override fun getTimeForNewRecord(
        time: Long
    ): String = DateTime(time * 1000)
        .toString(DateTimeFormat.shortTime())
        .replace("\\s".toRegex(), "")
        .toLowerCase(Locale.getDefault())


    /**
     * An open break with no end counts as 0 minutes; an end before the start gives a negative
     * count.
     */
    override fun getMinutesFromBreakStartAndEndTime(startTime: Long, endTime: Long?): Int =
        if (endTime == null) 0
        else Minutes.minutesBetween(
            DateTime(startTime * 1000),
            DateTime(endTime * 1000)
        ).minutes

    /**
     * A null pair leaves the timestamp unchanged. Otherwise the time is rebuilt from midnight, and
     * each null part keeps the original hour or minute while seconds are dropped, so 09:15:30 with
     * (10, null) becomes 10:15:00.
     */
    override fun resetTimeOnAttendanceClocking(
        originalAttendanceTime: Long,
        updatedTime: Pair<Int?, Int?>?
    ): Long {
        return if (updatedTime != null) {

            val currentTime = DateTime(originalAttendanceTime * 1000)

            val time = currentTime.withTimeAtStartOfDay()
                .plusHours(updatedTime.first ?: currentTime.hourOfDay().get())
                .plusMinutes(updatedTime.second ?: currentTime.minuteOfHour().get())
                .millis / 1000

            return time

        } else originalAttendanceTime
    }

    /**
     * Without an original out time, the result stays null whatever the edit. The new out time sits
     * on the day of updatedInTime and moves forward a day if it falls before the in time, so an in
     * time of 22:00 with an edit of (6, 0) becomes 06:00 the next day.
     */
    override fun resetTimeOnAttendanceOutClocking(
        updatedInTime: Long,
        originalOutTime: Long?,
        updatedEndTime: Pair<Int?, Int?>?
    ): Long? {
        return if (originalOutTime == null) null
        else {
            if (updatedEndTime != null) {
                val currentTime = DateTime(updatedInTime * 1000)
                val originalOut = DateTime(originalOutTime * 1000)
                val time = currentTime.withTimeAtStartOfDay()
                    .plusHours(updatedEndTime.first ?: originalOut.hourOfDay)
                    .plusMinutes(updatedEndTime.second ?: originalOut.minuteOfHour)

                return if (time.isBefore(currentTime)) {
                    (time.plusDays(1).millis / 1000)
                } else (time.millis / 1000)
            } else originalOutTime
        }
    }

    /**
     * Hour and minute are read in the default time zone.
     */
    override fun getHourAndMinuteFromTimeStamp(time: Long): Pair<Int, Int> {
        val dateTime = DateTime(time * 1000)
        return Pair(dateTime.hourOfDay, dateTime.minuteOfHour)

    }

    /**
     * Multiplying and then dividing by 3600 returns the given hours, so 7.5 gives 7.5.
     */
    override fun getHoursWorkedAsDecimalFromHour(hours: Double): Double = (hours * 3600) / 3600

    /**
     * Holds the result of clockInOrOutLateOrEarlyTimeDif: isAPositive follows the late or early
     * rules there, and HoursMinutes is the absolute hour and minute pair from periodFormat; it is
     * Serializable so it can pass through Java serialization.
     */
    data class ClockingTimeDifference(
        val clockingType: ClockingType ,
        val isAPositive: Boolean,
        val HoursMinutes: Pair<Int?, Int?>
    ) : Serializable

    // Same value as IMPOSSIBLE_TIME_IN_FUTURE
    override fun getImpossiblyLongTimeInFuture(): Long = 9999999999999L
    /**
     * minutes*60/3600.0 equals minutes/60, so 90 minutes gives 1.5 hours.
     */
    override fun getMinutesAsDecimal(minutes: Int): Double= (minutes*60)/3600.0
}
