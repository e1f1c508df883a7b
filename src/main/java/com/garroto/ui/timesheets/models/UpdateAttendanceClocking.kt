/*
 * Edits for one attendance: nullable start and end pairs, and break minutes as text.
 */
package com.garroto.ui.timesheets.models

data class UpdateAttendanceClocking(
    val attendanceID: Int,
    val updatedStartTime: Pair<Int, Int>?,
    val updatedEndTime: Pair<Int, Int>?,
    val updateBreakMinutes: String
)
