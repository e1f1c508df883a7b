/*
 * Turns timestamps in seconds into display strings and moves them by whole days, using Joda
 * DateTime in the default time zone. Most methods multiply by SECONDS_MILLIS_CONVERSION_FACTOR
 * before building a DateTime. selectedMonthAndYear skips that step when told the value is already
 * in millis. createNoteDateString parses API date strings through the inherited
 * getTimeStampFromApiDate.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.utils.clock.GarroToClockService
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * An Int multiplied by a Long timestamp gives a Long, so the product stays in Long arithmetic.
 */
private const val SECONDS_MILLIS_CONVERSION_FACTOR = 1000

/**
 * Service for the formatting of dates and times.
 */
class GarroToAllRotasClockService : GarroToClockService(), AllRotasClockService {

    /*
    Date formats
     */
    private val selectedDateMonthYear = DateTimeFormat.forPattern("d MMM YYYY")
    private val selectedDateDay = DateTimeFormat.forPattern("EEEE")
    private val selectedMonthYear = DateTimeFormat.forPattern("MMMM YYYY")
    private val leaveListDate = DateTimeFormat.forPattern("EEE d MMM YYY")
    private val dayNoteFormat = DateTimeFormat.forPattern("EEE d MMM")

    override fun createNoteDateString(startDate: String, endDate: String): String {
        val leaveStart = DateTime(getTimeStampFromApiDate(startDate) * SECONDS_MILLIS_CONVERSION_FACTOR)
        val leaveEnd = DateTime(getTimeStampFromApiDate(endDate) * SECONDS_MILLIS_CONVERSION_FACTOR)
        // When both ends fall in the same year, the year is printed once after the end date.
        // Otherwise each side is printed with its own year.
        return if(leaveStart.year == leaveEnd.year){
            "${dayNoteFormat.print(leaveStart)} - ${dayNoteFormat.print(leaveEnd)} ${leaveEnd.year}"
        } else "${leaveListDate.print(leaveStart)} - ${leaveListDate.print(leaveEnd)}"
    }

    override fun formatTimeFromSeconds(timeStamp: Long): String {
        // militaryTime is a formatter inherited from GarroToClockService.
        return militaryTime.print(DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR))
    }

    override fun selectedDateDateAndMonth(timeStamp: Long): String {
        return DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR).toString(selectedDateMonthYear)
    }

    override fun selectedDateDay(timeStamp: Long): String {
        return selectedDateDay.print(DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR))
    }

    override fun selectedMonthAndYear(timeStamp: Long, inMills: Boolean): String {
        // inMills true means timeStamp is already in milliseconds and is used as is.
        return if(inMills) selectedMonthYear.print(DateTime(timeStamp))
        else selectedMonthYear.print(DateTime(timeStamp * SECONDS_MILLIS_CONVERSION_FACTOR))
    }

    override fun setCurrentTimeToPreviousDay(currentTimestamp: Long): Long {
        // Steps back one calendar day in the default zone, so across a daylight-saving change the
        // gap is not exactly 86400 seconds. Integer division drops any leftover millis. For
        // example, 86400 becomes 86400000 ms, minus one day gives 0, and the result is 0.
        return DateTime(currentTimestamp * SECONDS_MILLIS_CONVERSION_FACTOR).minusDays(1).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }

    override fun setCurrentTimeToNextDay(currentTimeStamp: Long): Long {
        // Mirrors the previous-day step forward: one calendar day later, returned in whole
        // seconds.
        return DateTime(currentTimeStamp * SECONDS_MILLIS_CONVERSION_FACTOR).plusDays(1).millis / SECONDS_MILLIS_CONVERSION_FACTOR
    }
    override fun getLeaveListDate(timeToStartOfDay: Long): String {
        return leaveListDate.print(DateTime(timeToStartOfDay * SECONDS_MILLIS_CONVERSION_FACTOR))
    }

    /**
     * Converts the timeStamp to millis
     */
    override fun getTimeStampForCalendar(currentTimeStamp: Long): Long {
             return  currentTimeStamp * SECONDS_MILLIS_CONVERSION_FACTOR
    }
}
