/*
 * Holds one day's attendance as time strings, Long start and end timestamps, break minutes and a
 * makecall flag.
 */
package com.garroto.ui.timesheets.models

data class AttendanceForDay(
        val startTime: String,
        val endTime: String,
        val startTimeStamp: Long,
        val endTimeStamp: Long,
        val breakTimeMinutes: Int,
        val makecall: Boolean
)
