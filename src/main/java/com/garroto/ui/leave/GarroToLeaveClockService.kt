/*
 * Converts leave dates between the display form "d MMM yyyy" and the API form "yyyy-MM-dd", shifts
 * them by whole years and reads single fields from them. Most methods parse a display or API
 * string into a LocalDate and put that date onto the current DateTime before shifting and
 * printing. The three formatters are shared by all methods, so changing a pattern changes both
 * what is parsed and what is printed.
 */
package com.garroto.ui.leave

import com.garroto.utils.clock.GarroToClockService

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

open class GarroToLeaveClockService : GarroToClockService(), LeaveClockService {

    private val leaveFormat = DateTimeFormat.forPattern("d MMM yyyy")
    private val apiDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
    private val leaveItemYearFormat = DateTimeFormat.forPattern("yyyy")

    /**
     * Returns the most recent date with this day and month that is not after today. For example,
     * on 10 Mar 2024 with day 1 and month 4, 1 Apr 2024 is in the future, so the result is "1 Apr
     * 2023". A date equal to today keeps the current year. A day that does not exist in the month
     * makes withDate throw.
     */
    override fun createLeaveDate(startDay: Int, startMonth: Int): String {
        val now = DateTime().withTimeAtStartOfDay()
        val leaveStart = now.withDate(now.year, startMonth, startDay)
                .let { if (it.millis > now.millis) it.minusYears(1) else it } //check for future
        return leaveFormat.print(leaveStart)
    }

    override fun increaseLeaveDate(leaveDate: String): String {
        // Joda clamps invalid results when adding years, so "29 Feb 2024" becomes "28 Feb 2025".
        return leaveFormat.print(DateTime().withDate(LocalDate.parse(leaveDate, leaveFormat)).plusYears(1))
    }

    override fun decreaseLeaveDate(leaveDate: String): String {
        return leaveFormat.print(DateTime().withDate(LocalDate.parse(leaveDate, leaveFormat)).minusYears(1))
    }

    override fun getLeaveNextYear(leaveDate: String): String {
        // Returns only the following year as text, for example "1 Apr 2023" gives "2024".
        return DateTime().withDate(LocalDate.parse(leaveDate, leaveFormat)).plusYears(1).year.toString()
    }

    override fun getCurrentLeaveDateApiFormat(leaveDate: String): String {
        return apiDateFormat.print(DateTime().withDate(LocalDate.parse(leaveDate, leaveFormat)))
    }

    override fun getCurrentLeaveEndDateApiFormat(startDate: String, endDate: String): String {
        val apiStartDate = DateTime().withDate(LocalDate.parse(startDate, leaveFormat))
        val apiEndDate = DateTime().withDate(LocalDate.parse(endDate, leaveFormat))
        // Returns the later of the two dates in display format; when they are equal, the end date
        // is returned.
        return if (apiStartDate.isAfter(apiEndDate)) leaveFormat.print(apiStartDate) else leaveFormat.print(apiEndDate)
    }

    override fun getCurrentDateForRequestLeave(): String {
        // Tomorrow's date, used as the default start for a new request.
        return DateTime().withTimeAtStartOfDay().plusDays(1).toString(leaveFormat)
    }

    override fun getCurrentDayOfMonthFromApiDate(apiDate: String): Int {
        return DateTime().withDate(LocalDate.parse(apiDate, apiDateFormat)).dayOfMonth
    }

    override fun getCurrentMonthFromApiDate(apiDate: String): Int {
        return DateTime().withDate(LocalDate.parse(apiDate, apiDateFormat)).monthOfYear
    }

    override fun getNextLeaveDateApiFormat(leaveDate: String): String {
        // Gives the last day of the leave year that starts on leaveDate, for example "1 Apr 2023"
        // gives "2024-03-31".
        return apiDateFormat.print(DateTime().withDate(LocalDate.parse(leaveDate, leaveFormat).plusYears(1).minusDays(1)))
    }

    override fun getLeaveYearFromLeaveFormat(leaveDate: String): String {
        return leaveItemYearFormat.print(LocalDate.parse(leaveDate, leaveFormat))
    }

    override fun getApiLeaveDateFromDatePicker(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        // The picker month is zero-based, so 0 becomes January after adding 1.
        return DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth).toString(leaveFormat)
    }

    override fun dateMonthYearFromMills(mills: Long): String {
        // Prints the instant in the default time zone, so the day shown can differ from the day in
        // UTC.
        return leaveFormat.print(mills)
    }

    /**
     * Strictly after today, so a start date of today returns false.
     */
    override fun checkDateIsInFuture(startDate: String) = LocalDate.parse(startDate, apiDateFormat).isAfter(DateTime().withTimeAtStartOfDay().toLocalDate())
}
