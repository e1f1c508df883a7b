/*
 * Converts between epoch seconds, milliseconds, yyyy-MM-dd API dates and display text, using
 * Joda-Time in the default time zone and locale. Most methods multiply seconds by
 * SECONDS_MILLIS_CONVERSION_FACTOR to build a DateTime, then divide the result back, which drops
 * any sub-second part. Formatters are built once as fields and shared by the methods. Several
 * methods read the current clock, so their results depend on when they are called.
 */
package com.garroto.utils.clock

import com.garroto.R
import com.garroto.utils.newTo2dp
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

open class GarroToClockService : ClockService {

    override fun timeStampFromCalender(year: Int, month: Int, dayOfMonth: Int): Long {

        // month is zero-based, so 0 becomes Joda month 1. The current time of day is kept, and a
        // dayOfMonth past the end of the month makes withDayOfMonth throw.
        val date = DateTime().withYear(year)
                .withMonthOfYear(month + 1)
                .withDayOfMonth(dayOfMonth)
        return date.millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun timeStampFromCalenderForPagedList(mills: Long): Long {
        // Takes milliseconds but returns seconds, for the same time one calendar day earlier.
        return DateTime(mills).minusDays(1).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun getShiftStartTimeFromSeconds(seconds: Long): String {
        val date = DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR)
        // With h:mma, a 13:05 timestamp prints as 1:05PM in an English locale.
        return timeFormatted.print(date)
    }

    override fun getDayDateMonthFromSeconds(seconds: Long): String {
        val date = DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR)
        // Prints the same EEEE d MMMM text as getFullDayDateMonthFromSeconds.
        return fullDayDateMonth.print(date)
    }

    override fun getFullDayDateMonthFromSeconds(seconds: Long): String {
        val date = DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR)
        return fullDayDateMonth.print(date)
    }

    override fun getShortDayDateMonthFromSeconds(seconds: Long): String {
        val date = DateTime(seconds * SECONDS_MILLIS_CONVERSION_FACTOR)
        return shortDayDateMonth.print(date)
    }

    override fun getExtraInfoHeadingDate(timeStamp: Long): String = DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR).toString(dayDateMonthYear)

    override fun getDayOfWeekFromShortName(name: String): Int {
        // Parsed with fixed English short names, so Mon gives 2 and Sun gives 1, matching
        // java.util.Calendar's numbering; a name that doesn't match throws
        // IllegalArgumentException.
        val dateTime = DateTime.parse(name, shortDay)
        // shift Joda's Monday-first numbering to a Sunday-first one
        val dayOfWeek = dateTime.dayOfWeek + 1
        return if (dayOfWeek == 8) 1 else dayOfWeek
    }

    override fun cardItemDate(day: Long): String {
        val date = DateTime(day * SECONDS_MILLIS_CONVERSION_FACTOR)
        return date.toString(dayDateMonth)
    }

    override fun getTimeStampFromApiDate(apiDate: String): Long {
        val date = DateTime()
        // The date comes from apiDate but the time of day comes from now, so the result is not
        // midnight; apiToTimeStamp computes the same value.
        val formattedResult = date.withDate(LocalDate.parse(apiDate, apiDateFormat))
        return formattedResult.millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun getMillisFromApiDate(apiDate: String): Long {

        // Unlike getTimeStampFromApiDate, this returns milliseconds at the start of the date in
        // the default zone.
        val formattedResult: DateTime = DateTime.parse(apiDate, apiDateFormat)
        return formattedResult.millis

    }

    override fun getHoursWorkedAsDecimalToTwoDecimalPlace(inTime: Long, outTime: Long, breakTime: Int): String? {
        // breakTime is in minutes. For example, inTime 0, outTime 30600 and a 30-minute break give
        // 30600 - 1800 = 28800 seconds, which is 8.0 hours before newTo2dp formats it.
        val sinceStartOfDay = outTime - inTime - (breakTime * SECONDS_IN_MINUTE)
        val hoursWorked = sinceStartOfDay / SECONDS_IN_HOUR
        return hoursWorked.newTo2dp()
    }

    override fun getHoursWorkedAsDecimal(inTime: Long, outTime: Long): Double {
        val sinceStartOfDay = outTime - inTime
        // Dividing by the Double SECONDS_IN_HOUR keeps the fraction, so 5400 seconds gives 1.5.
        return sinceStartOfDay / SECONDS_IN_HOUR
    }

    override fun getCurrentTimeInSeconds(): Long {
        return DateTime().millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun getTimeAtStartOfDay() = DateTime().withTimeAtStartOfDay().millis / SECONDS_MILLIS_CONVERSION_FACTOR

    override fun getTimePlusDays(numberOfDays: Int) = DateTime().withTimeAtStartOfDay().plusDays(numberOfDays).millis / SECONDS_MILLIS_CONVERSION_FACTOR

    override fun addDaysToGivenTime(time: Long, numberOfDays: Int): Long = DateTime(time * SECONDS_MILLIS_CONVERSION_FACTOR).plusDays(numberOfDays).millis / SECONDS_MILLIS_CONVERSION_FACTOR

    override fun getDisplayTime(inTime: Long): String {
        // The literal 1000 is the same factor as SECONDS_MILLIS_CONVERSION_FACTOR, and HH:mm
        // prints 24-hour time.
        return DateTime(inTime * 1000).toString(militaryTime)
    }


    override fun getCurrentTimeAsStartOfDay() = DateTime().withTimeAtStartOfDay().millis / SECONDS_MILLIS_CONVERSION_FACTOR

    override fun getLeaveItemFromApiFormattedDayDate(leaveDate: String, showFullDay: Boolean): String {

        return if (showFullDay) {
            leaveItemFullDayDateFormat.print(LocalDate.parse(leaveDate, apiDateFormat))
        } else {
            leaveItemShortDayDateFormat.print(LocalDate.parse(leaveDate, apiDateFormat))
        }

    }

    override fun getTimeForNewRecord(time: Long): String {
        val recordTime = DateTime(time * SECONDS_MILLIS_CONVERSION_FACTOR).toString(DateTimeFormat.shortTime())
        // The short time style follows the default locale; where that style is h:mm a, 9:05 AM
        // becomes 9:05am once spaces are stripped and letters lowered.
        return recordTime.replace("\\s".toRegex(), "").toLowerCase(Locale.getDefault())
    }

    override fun getDayStartTimeStamp(inTimeClocked: Long): Long {
        // Gives the same result as setTimeToStartOfDay: the first instant of that day in the
        // default zone, in seconds.
        return DateTime(inTimeClocked * SECONDS_MILLIS_CONVERSION_FACTOR).withTimeAtStartOfDay().millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun scheduledShiftOrderingTimeStamp(startTime: Long): Long {
        // Moves the timestamp forward one calendar day and keeps its time of day.
        return DateTime(startTime * SECONDS_MILLIS_CONVERSION_FACTOR).plusDays(1).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun timeStampToApiDate(timeStamp: Long): String {
        // Gives the same output as fromApiStampToApiDate; only the date part, in the default zone,
        // survives.
        return DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR).toString(apiDateFormat)
    }

    override fun apiToTimeStamp(apiDate: String): Long {
        val date = DateTime()
        val formattedResult = date.withDate(LocalDate.parse(apiDate, apiDateFormat))
        return formattedResult.millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun getCurrentYearFromApiDate(apiDate: String): Int {
        val date = DateTime()
        val formattedResult = date.withDate(LocalDate.parse(apiDate, apiDateFormat))
        return formattedResult.year
    }

    override fun getLeaveItemFromApiFormattedMonth(leaveDate: String): String {
        return leaveItemMonthFormat.print(LocalDate.parse(leaveDate, apiDateFormat))
    }

    override fun getLeaveItemFromApiFormattedYear(leaveDate: String): String {
        return leaveItemYearFormat.print(LocalDate.parse(leaveDate, apiDateFormat))
    }

    override fun isStartDateThisYear(startYear: String): Boolean {

        // A startYear that isn't a plain integer makes parseInt throw NumberFormatException.
        val startYearAsInt = Integer.parseInt(startYear)
        val currentYearAsInt = DateTime().year

        return startYearAsInt == currentYearAsInt
    }

    override fun formatBreakTime(breakTime: Int): String {

        // A zero field is left out unless every field is zero, so 90 gives 1h30m, 60 gives 1h, 45
        // gives 45m and 0 gives 0m.
        val periodFormatter = PeriodFormatterBuilder()
                .minimumPrintedDigits(1)
                .appendHours()
                .appendSuffix("h")
                .appendMinutes()
                .appendSuffix("m")
                .toFormatter()

        // Only the hours and minutes fields print, so whole days from breaks of 1440 minutes or
        // more don't show.
        // One instant for both ends: a millisecond between two readings would leave a zero break
        // printing nothing.
        val now = DateTime.now()
        val period = Period(now.minusMinutes(breakTime), now)

        return periodFormatter.print(period)
    }


    override fun setTimeToEndOfDay(timeStamp: Long): Long {

        // Starting from the next day's first instant and stepping back one second gives the day's
        // last second, 23:59:59 on an ordinary day.
        return DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR)
                .withTimeAtStartOfDay()
                .plusDays(1)
                .minusSeconds(1)
                .millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun setTimeToStartOfDay(timeStamp: Long): Long {

        return DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR)
                .withTimeAtStartOfDay()
                .millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun fromApiStampToApiDate(timeStamp: Long): String = DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR).toString(apiDateFormat)

    override fun getSecondsFromMillis(millis: Long): Long = millis / SECONDS_MILLIS_CONVERSION_FACTOR

    override fun secondsToMillis(seconds: Long): Long = seconds * SECONDS_MILLIS_CONVERSION_FACTOR

    override fun getCurrentTimeInMillis(): Long = DateTime().millis

    override fun getMonthNameYearFromSeconds(seconds: Long, isMillis: Boolean): String {
        // With isMillis false the value is read as seconds and scaled up; either way it prints as
        // the month name and year in the default locale.
        val millis = if (!isMillis) {
            seconds * SECONDS_MILLIS_CONVERSION_FACTOR
        } else {
            seconds
        }
        return calendarMonthNameFormat.print(millis)
    }

    override fun getDateForSeconds(seconds: Long): Date = DateTime().withMillis(seconds * SECONDS_MILLIS_CONVERSION_FACTOR).toDate()

    /**
     * Joda formatters are immutable, so every method can share these fields.
     */
    private val dayDateMonth = DateTimeFormat.forPattern("EEEE d MMM")
    private val fullDayDateMonth = DateTimeFormat.forPattern("EEEE d MMMM")
    private val shortDayDateMonth = DateTimeFormat.forPattern("EE d MMMM")
    private val leaveItemMonthFormat = DateTimeFormat.forPattern("MMM")
    private val leaveItemFullDayDateFormat = DateTimeFormat.forPattern("EEEE d")
    private val leaveItemShortDayDateFormat = DateTimeFormat.forPattern("EEE d")
    private val apiDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
    private val leaveItemYearFormat = DateTimeFormat.forPattern("yyyy")
    val militaryTime = DateTimeFormat.forPattern("HH:mm")
    private val dayDateMonthYear = DateTimeFormat.forPattern("EEE d MMM yyyy")
    private val calendarMonthNameFormat = DateTimeFormat.forPattern("MMMM yyyy")
    private val timeFormatted = DateTimeFormat.forPattern("h:mma")
    /**
     * 0.## drops trailing zeros and keeps at most two decimals, so 8.0 prints as 8 and 7.5 as 7.5.
     */
    private val shiftHoursFormat = DecimalFormat("0.##")
    /**
     * Fixed to English so that getDayOfWeekFromShortName parses English names whatever the device
     * locale is.
     */
    private val shortDay = DateTimeFormat.forPattern("EEE").withLocale(Locale("en", "UK"))
    /**
     * An Int times a Long gives a Long, so 90 minutes gives 5400 without any Int overflow.
     */
    override fun minutesToSeconds(minutes: Int): Long = (minutes * SECONDS_IN_MINUTE)

    override fun getShiftHours(startTime: Long, endTime: Long): Pair<String, Int> {
        // For example, 0 to 3600 gives 1.0 hours, so the pair is 1 with the singular resource,
        // while 0 to 5400 gives 1.5 with the plural.
        val workHours = (endTime - startTime) / SECONDS_IN_HOUR
        val hoursString = if(workHours == 1.0) R.string.open_shifts_claim_shift_hours_singular else R.string.open_shifts_claim_shift_hours_plural

        return Pair(shiftHoursFormat.format(workHours), hoursString)
    }

}
