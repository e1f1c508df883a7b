/*
 * Holds the start time, end time and break length of a new attendance record as LiveData, seeded
 * with 9:00, 17:00 and zero minutes, and folds them with the create-record flag into one
 * AttendanceForDay preview. TimeSheetsClockService does the formatting and the timestamp
 * conversion, with currentDateTimeStamp as the base date. Only the four LiveData sources trigger a
 * rebuild, so a new currentDateTimeStamp shows up only once one of them changes.
 */
package com.garroto.ui.timesheets.attendanceoptions

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.ui.timesheets.TimeSheetsClockService
import com.garroto.ui.timesheets.models.AttendanceForDay
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class AddAttendanceRecordModel(private val timeSheetsClockService: TimeSheetsClockService) :
    ViewModel() {
    /**
     * A plain var, not LiveData: assigning it never re-emits show and is read only on the next
     * recomputation.
     */
    var currentDateTimeStamp = INIT_TIME_STAMP
    /**
     * Only setBreakMinutes writes this, so it always holds a non-negative parsed integer or the
     * initial zero.
     */
    private var currentBreakMinutes = MutableLiveData<Int>()
    val startTime = MutableLiveData<Pair<Int, Int>>()
    val endTime = MutableLiveData<Pair<Int, Int>>()
    /**
     * Starts false, and its value is carried into the preview record unchanged.
     */
    var createAttendanceRecord = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Every source gets a value here, so the nested maps have something to combine as soon as show
     * is observed.
     */
    init {
        startTime.value = Pair(START_TIME_HOUR, TIME_MINUTES)
        endTime.value = Pair(END_TIME_HOUR, TIME_MINUTES)
        currentBreakMinutes.value = INIT_BREAK_TIME_MINUTES
    }

    // Rebuilds the attendance preview whenever the flag, the start/end time or the break changes
    val show: LiveData<AttendanceForDay> = createAttendanceRecord.ourSwitchMap { createAttendanceRecord ->
        startTime.ourSwitchMap { startTime ->
            endTime.ourSwitchMap { endTime ->
                currentBreakMinutes.ourMap { breakTime ->
                    val startTimeFormatted =
                        timeSheetsClockService.formatTimeForAddAttendance(startTime.first, startTime.second)
                    // Every part of the start pair goes in, the hour first and then the minute,
                    // together with the base date stamp.
                    val startTimeStamp = timeSheetsClockService.createAttendanceTimeStampStartDate(
                        startTime.first, startTime.second, currentDateTimeStamp
                    )
                    val endTimeFormatted =
                        timeSheetsClockService.formatTimeForAddAttendance(endTime.first, endTime.second)
                    // The end stamp gets the start hour and minute as well as its own, so a
                    // start-time change alone also rebuilds it.
                    val endTimeStamp = timeSheetsClockService.createAttendanceTimeStampEndDate(
                        startTime.first,
                        startTime.second, endTime.first, endTime.second, currentDateTimeStamp
                    )

                    AttendanceForDay(
                        startTimeFormatted, endTimeFormatted, startTimeStamp, endTimeStamp, breakTime, createAttendanceRecord
                    )
                }
            }
        }
    }

    fun setBreakMinutes(minutes: String) {
        // "" fails the emptiness check and "-5" or "1.5" fails the digit check; "99999999999"
        // passes both but overflows Int, so toIntOrNull gives null and the previous break value
        // stays.
        if (minutes.isNotEmpty() && TextUtils.isDigitsOnly(minutes)) {
            minutes.toIntOrNull()?.let { currentBreakMinutes.value = it }
        }
    }
}
