/*
 * Date and time helpers for the My Rotas screen, extending LeaveClockService. They work on Long
 * timestamps: formatting them for display, checking them against now or a time window, finding
 * month bounds, moving forward or back by a number of days, and splitting a period into a list of
 * timestamps.
 */
package com.garroto.ui.rotas.myrotas

import com.garroto.ui.leave.LeaveClockService

interface MyRotaClockService : LeaveClockService {

    fun getDateMonthYear(stamp: Long): String

    fun timeStampForMyRotaList(stamp: Long): Long

    fun getDayDisplay(stamp: Long): String

    fun isTimeBeforeNow(time: Long): Boolean

    fun getEndOfMonth(date: Long): Long

    fun getStartOfMonth(date: Long): Long

    /**
     * The only method here that turns a String time into a Long.
     */
    fun getTimeFormatForAvailabilityTime(time: String): Long

    /**
     * Takes one timestamp to check plus the start and end of a block.
     */
    fun isTimeBetweenStartAndEndBlocks(
        toCheck: Long,
        startTime: Long,
        endTime: Long
    ): Boolean

    fun getSetAmountOfDaysInPast(
        from: Long,
        numberOfDaysInPast: Int
    ): Long

    fun isToday(key: Long): Boolean

    fun getSetAmountOfDaysInFrontForEndTime(
        from: Long,
        numberOfDaysInFrom: Int
    ): Long

    fun getNextFrontStartTime(from: Long): Long

    fun getTimestampsForPeriod(startTime: Long, endTime: Long): List<Long>

    fun getDateForMyRotasLeaveItem(timeStamp: Long): String
    fun isHistory(key: Long): Boolean
}
