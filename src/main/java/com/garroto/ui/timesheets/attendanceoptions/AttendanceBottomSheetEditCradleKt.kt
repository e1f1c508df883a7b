/*
 * Child-fragment tag that backStackLogic uses to spot the add-attendance screen.
 */
@file:JvmName("AttendanceBottomSheetEditCradleKt")

package com.garroto.ui.timesheets.attendanceoptions

internal const val ADD_ATTENDANCE = "addAttendance"
