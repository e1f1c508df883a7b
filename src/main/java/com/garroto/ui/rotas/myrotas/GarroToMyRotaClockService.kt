/*
 * Converts between Unix-second timestamps and Joda DateTime values in the device's default zone,
 * to compute day boundaries, period ranges and display strings for a rota list. Nearly every
 * method multiplies its input by 1000 to build a DateTime and divides millis by 1000 on return;
 * timeStampFromCalenderForPagedList is the exception, taking milliseconds in and giving seconds
 * out. The methods do not call one another; they share only the three formatters below and the
 * militaryTime formatter, which is not declared in this class. Results that compare against today
 * or now read the clock on each call.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.ui.leave.GarroToLeaveClockService
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class GarroToMyRotaClockService : GarroToLeaveClockService(), MyRotaClockService {
    private val stampToDayMonth = DateTimeFormat.forPattern("d MMM")
    private val fullDay = DateTimeFormat.forPattern("EEEE")
    private val endDate = DateTimeFormat.forPattern("d MMM YYY")

    override fun isTimeBetweenStartAndEndBlocks(
        toCheck: Long,
        startTime: Long,
        endTime: Long
    ): Boolean {
        // && binds tighter than ||, so the range is start-inclusive and end-exclusive: a toCheck
        // equal to startTime passes, one equal to endTime fails.
        return toCheck == startTime || DateTime(toCheck * 1000)
            .isAfter(DateTime(startTime * 1000))
                && DateTime(toCheck * 1000)
            .isBefore(DateTime(endTime * 1000))
    }

    override fun getTimestampsForPeriod(startTime: Long, endTime: Long): MutableList<Long> {
        val startTimeDateTime = DateTime(startTime.times(1000))
        val endTimeDateTime = DateTime(endTime.times(1000))
        // daysBetween counts whole days only, so 0..days gives days+1 midnights; e.g. Monday 09:00
        // to Wednesday 09:00 gives 2 and three stamps, but Monday 18:00 to Wednesday 09:00 gives 1
        // and only Monday and Tuesday, and an end before the start yields an empty list.
        val days = Days.daysBetween(startTimeDateTime, endTimeDateTime).days
        val range = 0..days
        return range.map {
            startTimeDateTime.plusDays(it).withTimeAtStartOfDay().millis / 1000
        }.toMutableList()
    }

    /**
     * The parsed clock time is applied to today's date, so the result is today's instant at that
     * time, in seconds.
     */
    override fun getTimeFormatForAvailabilityTime(time: String): Long {
        return DateTime()
            .withTime(LocalTime.parse(time, militaryTime))
            .millis / 1000
    }

    /**
     * Lands on the last second of the day numberOfDaysInFrom days after from's day; e.g. from on
     * the 10th with 2 gives midnight of the 13th minus one second, 23:59:59 on the 12th.
     */
    override fun getSetAmountOfDaysInFrontForEndTime(from: Long, numberOfDaysInFrom: Int): Long {
        return DateTime(from * 1000)
            .withTimeAtStartOfDay()
            .plusDays(numberOfDaysInFrom + 1)
            .minusSeconds(1)
            .millis / 1000
    }

    override fun getNextFrontStartTime(from: Long): Long {
        return DateTime(from * 1000)
            .withTimeAtStartOfDay()
            .plusDays(1)
            .millis / 1000
    }

    /**
     * Steps back numberOfDaysInPast + 2 days from midnight, then adds one second; e.g. from on the
     * 10th with 3 gives 00:00:01 on the 5th.
     */
    override fun getSetAmountOfDaysInPast(from: Long, numberOfDaysInPast: Int): Long {
        return DateTime(from * 1000)
            .withTimeAtStartOfDay()
            .minusDays(numberOfDaysInPast + 2)
            .plusSeconds(1)
            .millis / 1000
    }

    override fun getDateForMyRotasLeaveItem(timeStamp: Long): String {
        return stampToDayMonth.print(DateTime(timeStamp * 1000))
    }

    override fun isToday(key: Long): Boolean {
        // True only when key is exactly today's local midnight; any later moment today returns
        // false.
        return DateTime(key * 1000).isEqual(DateTime().withTimeAtStartOfDay())
    }

    override fun isHistory(key: Long): Boolean {
        // True for any instant before today's midnight, so every earlier day counts as history and
        // today does not.
        return DateTime(key * 1000).isBefore(DateTime().withTimeAtStartOfDay())
    }

    override fun getDayDisplay(stamp: Long): String {
        return DateTime(stamp * 1000).toString(fullDay)
    }

    override fun getDateMonthYear(stamp: Long): String {
        return DateTime(stamp * 1000).toString(endDate)
    }

    override fun timeStampFromCalenderForPagedList(mills: Long): Long {
        // The input here is already in milliseconds, unlike the other methods; the result is one
        // day earlier, in seconds.
        return DateTime(mills).minusDays(1).millis / 1000
    }

    override fun timeStampForMyRotaList(stamp: Long): Long {
        return DateTime(stamp * 1000).minusDays(1).millis / 1000
    }

    override fun getStartOfMonth(date: Long): Long {
        return DateTime(date * 1000).withDayOfMonth(1).withTimeAtStartOfDay().millis / 1000
    }

    override fun getEndOfMonth(date: Long): Long {
        // withMaximumValue moves to the month's last day while keeping the time of day, then one
        // day is added, the time is set to midnight and one second is removed, e.g. any date in a
        // 30-day month gives 23:59:59 on the 30th.
        return DateTime(date * 1000).dayOfMonth().withMaximumValue().plusDays(1)
            .withTimeAtStartOfDay().minusSeconds(1).millis / 1000
    }

    override fun isTimeBeforeNow(time: Long): Boolean {
        return DateTime(time * 1000).isBeforeNow
    }
}
