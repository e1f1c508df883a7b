/*
 * Serializable shift summary: id, optional role name, and start and end time strings.
 */
package com.garroto.ui.timesheets.models

import java.io.Serializable

data class AddAttendanceForShift(
        val startTime: String,
        val endTime: String,
        val roleName: String?,
        val shiftId: Int,
) : Serializable
