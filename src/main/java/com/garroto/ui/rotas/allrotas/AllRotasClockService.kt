/*
 * Adds the rota screen's date-text formatting and day-stepping helpers to ClockService, taking
 * timestamps as Long and returning display strings or shifted timestamps.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.utils.clock.ClockService

interface AllRotasClockService : ClockService {
    fun getLeaveListDate(timeToStartOfDay: Long): String
    fun createNoteDateString(startDate: String, endDate: String): String
    fun selectedDateDay(timeStamp: Long): String
    fun selectedDateDateAndMonth(timeStamp: Long): String
    fun setCurrentTimeToNextDay(currentTimeStamp: Long): Long
    fun setCurrentTimeToPreviousDay(currentTimestamp: Long): Long
    fun getTimeStampForCalendar(currentTimeStamp: Long): Long
    fun selectedMonthAndYear(timeStamp: Long, inMills: Boolean = false): String
    fun formatTimeFromSeconds(timeStamp: Long): String
}
