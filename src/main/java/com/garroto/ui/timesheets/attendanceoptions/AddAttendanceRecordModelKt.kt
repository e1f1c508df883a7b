/*
 * Default times, break length and base timestamp for the add-attendance form.
 */
@file:JvmName("AddAttendanceRecordModelKt")

package com.garroto.ui.timesheets.attendanceoptions

const val START_TIME_HOUR = 9
const val END_TIME_HOUR = 17
const val TIME_MINUTES = 0
const val INIT_BREAK_TIME_MINUTES = 0
const val INIT_TIME_STAMP = 0L
