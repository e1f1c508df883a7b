/*
 * Lists the callbacks that AttendanceOptionsFragment requires from its parent fragment.
 */
package com.garroto.ui.timesheets.attendanceoptions

import com.garroto.ui.timesheets.models.AttendanceForDay

interface OnAddAttendance {
    var shiftIdForAddAttendanceRequest: Int
    var blankAttendanceToAdd: AttendanceForDay?
    fun backStackLogic()
    fun createAttendanceFromScratch()
}
