/*
 * Converts between millisecond timestamps, API date strings, date and time picker values, and
 * display text, using Joda-Time in the device's default time zone. Methods that start from
 * DateTime() take today's date and the current time, then overwrite only the fields they set, so
 * their results depend on when they are called. Formatting uses the default locale, except for the
 * short day name. That format is fixed to English so it yields lowercase three-letter names like
 * the ones DayOfWeek uses.
 */
package com.garroto.ui.rotas.availability

import com.garroto.utils.clock.GarroToClockService

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class GarroToAvailabilityClockService : GarroToClockService(), AvailabilityClockService {

    private val avPatternDateMonthFormat = DateTimeFormat.forPattern("d MMM")
    private val apiDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
    private val avPatternDateMonthYearFormat = DateTimeFormat.forPattern("d MMM yyyy")
    private val monthNameFormat = DateTimeFormat.forPattern("MMMM yyyy")
    private val datePickerFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
    private val shortDay = DateTimeFormat.forPattern("EEE").withLocale(Locale("en", "UK"))
    private val twentyFourHourFormat = DateTimeFormat.forPattern("HH:mm")

    override fun getSecondsFromApiDate(apiDate: String): Long = getMillisFromApiDate(apiDate)/1000

    override fun getAvailabilityDateMonth(millis: Long): String = avPatternDateMonthFormat.print(millis)

    override fun getAvailabilityDateMonthYear(millis: Long): String = avPatternDateMonthYearFormat.print(millis)

    override fun getApiDateFromMillis(millis: Long): String = apiDateFormat.print(millis)

    /**
     * Only the day field changes, so the time of day in millis is kept; the end-of-month method
     * likewise keeps it rather than moving to the last millisecond of the month.
     */
    override fun getStartOfMonthMillis(millis: Long) = DateTime(millis).dayOfMonth().withMinimumValue().millis

    override fun getEndOfMonthMillis(millis: Long) = DateTime(millis).dayOfMonth().withMaximumValue().millis

    override fun getLongDayNameForDayOfWeek(dayOfWeek: Int): String = DateTime().withDayOfWeek(dayOfWeek).dayOfWeek().asText

    override fun nameOfMonthFromMillis(millis: Long): String = monthNameFormat.print(millis)

    override fun dayOfWeekFromMillis(millis: Long): String = shortDay.print(millis).toLowerCase(Locale("en", "UK"))

    override fun getDayOfMonthFromDatePicker(datePickerDate: String): Int = DateTime().withDate(LocalDate.parse(datePickerDate, datePickerFormat)).dayOfMonth

    override fun getMonthOfYearFromDatePicker(datePickerDate: String): Int  = DateTime().withDate(LocalDate.parse(datePickerDate, datePickerFormat)).monthOfYear

    override fun getYearFromDatePicker(datePickerDate: String): Int  = DateTime().withDate(LocalDate.parse(datePickerDate, datePickerFormat)).year

    /**
     * monthOfYear is zero-based, as from Android's DatePicker, so 0 becomes month 1; a dayOfMonth
     * that the month lacks makes withDayOfMonth throw.
     */
    override fun getApiDateFromDatePicker(year: Int, monthOfYear: Int, dayOfMonth: Int): String = DateTime().withYear(year).withMonthOfYear(monthOfYear+1).withDayOfMonth(dayOfMonth).toString(apiDateFormat)

    override fun getCurrentTimeInMillis(): Long = DateTime().millis

    override fun dayOfWeekFromDayShortName(shortName: String): Int {
        // For example, "sun" parses to Joda 7, plus one gives 8, which the when below maps to 1;
        // "mon" gives 2.
        val dayOfWeek = DateTime.parse(shortName, shortDay).dayOfWeek + 1
        // Shifts Joda's Mon 1 -> Sun 7 numbering to Sun 1 -> Sat 7.
        return when (dayOfWeek) {
            8 -> 1
            else -> dayOfWeek
        }
    }

    override fun getNumberOfDaysDifference(startMillis: Long, endMillis: Long): Int {
        // Integer division truncates, so 36 hours gives 1 day, and an end before start gives zero
        // or a negative count.
        return ((endMillis - startMillis) / 86_400_000L).toInt()
    }

    override fun get24hrTimeFromTimePicker(hours: Int, minutes: Int): String =
            twentyFourHourFormat.print(DateTime().withHourOfDay(hours).withMinuteOfHour(minutes))

    override fun getHoursMinutesFrom24hrTime(timeString: String): Pair<Int,Int> {
        val dateTime = DateTime.parse(timeString, twentyFourHourFormat)
        return Pair(dateTime.hourOfDay, dateTime.minuteOfHour)
    }

    override fun getStartOfDaySeconds(): Long = DateTime().withTimeAtStartOfDay().millis / 1000

    override fun getTimeInMillis24hrsFromNow(): Long = DateTime().millis + 86_400_000

    override fun getTimeInSeconds24hrsFromNow(): Long = getTimeInMillis24hrsFromNow() / 1000

    override fun getSecondsFromDatePicker(hours: Int, minutes: Int): Long =
            DateTime().withHourOfDay(hours).withMinuteOfHour(minutes).millis / 1000

    /**
     * The placeholder "--:--" counts as midnight. Today's date and the current seconds and
     * milliseconds are kept, and only hour and minute are replaced before dividing down to
     * seconds.
     */
    override fun getSecondsFrom24hrTime(time: String): Long {
        val hms = if (time == "--:--") {
            DateTime.parse("00:00", twentyFourHourFormat)
            } else {
            DateTime.parse(time, twentyFourHourFormat)
        }
        val clockTimeSeconds = DateTime().withHourOfDay(hms.hourOfDay).withMinuteOfHour(hms.minuteOfHour).millis / 1000
        return clockTimeSeconds
    }
}
