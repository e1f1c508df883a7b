/*
 * Declares the date and time operations that the time sheet screens need, on top of those
 * inherited from ClockService. It holds no state and no method bodies, so each result depends on
 * the implementing class. Timestamps travel as Long values and pay period bounds as String dates.
 * TimeSheetsViewModel calls several of these methods, and some inherited ones, when it loads a
 * period, fills days that have no items and edits attendance times.
 */
package com.garroto.ui.timesheets

import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.clock.ClockService

interface TimeSheetsClockService : ClockService {

    fun getHoursWorkedAsDecimalFromHour(hours: Double): Double

    fun createAttendanceTimeStampStartDate(startHours: Int, endHours: Int, currentDateTimeStamp: Long): Long

    fun createAttendanceTimeStampEndDate(
        startHours: Int,
        startMinutes: Int,
        endHours: Int,
        endMinutes: Int,
        currentDateTimeStamp: Long
    ):Long

    fun findCurrentDayPayPeriod(startDate: String, endDate: String): Boolean

    fun formatTimeForAddAttendance(hours: Int, minutes: Int): String

    fun getImpossiblyLongTimeInFuture(): Long

    fun getMinutesFromBreakStartAndEndTime(startTime: Long, endTime: Long?): Int

    fun getTotalHoursPaidFromMinutes(minutes: Int): String

    fun getMinutesAsDecimal(minutes: Int): Double

    fun makeDateLastItem(inTime: Long): Long

    fun getEndOfDayTimeStamp(inTimeClocked: Long): Long

    /**
     * The view model passes the record's current in time here, together with the edited hour and
     * minute pair, and uses the Long it gets back as the new in time.
     */
    fun resetTimeOnAttendanceClocking(originalAttendanceTime: Long, updatedTime: Pair<Int?, Int?>?): Long

    /**
     * TimeSheetsViewModel passes the in time it got from resetTimeOnAttendanceClocking as
     * updatedInTime. It puts the nullable result straight into ServiceAttendanceUpdate.outTime.
     */
    fun resetTimeOnAttendanceOutClocking(
        updatedInTime: Long,
        originalOutTime: Long?,
        updatedEndTime: Pair<Int?, Int?>?,
    ): Long?

    fun getTimeStampsForPeriod(from: String, to: String): List<Long>

    fun getHourAndMinuteFromTimeStamp(time: Long): Pair<Int, Int>

    fun clockInLateOrEarly(userTime: Long?, clockingTime: Long?, discrepanciesMinutes: Int): Int
    fun clockOutLateOrEarly(userTime: Long?, clockingTime: Long?, discrepanciesMinutes: Int):Int

    /**
     * The result type is nested in GarroToTimeSheetsClockService and can be null.
     */
    fun clockInOrOutLateOrEarlyTimeDif(
        userTime: Long?,
        clockingTime: Long?,
        discrepanciesMinutes: Int,
        clockingType: ClockingType
    ):GarroToTimeSheetsClockService.ClockingTimeDifference?

    fun getHoursWorkedDisplay(inTime: Long, outTime: Long):String

    fun getMinutesWorked(inTime: Long, outTime: Long):Int

}
