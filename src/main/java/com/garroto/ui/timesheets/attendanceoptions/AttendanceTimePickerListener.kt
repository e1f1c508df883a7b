/*
 * Turns the picker's time-set callback into a LiveData update holding the hour and minute as a
 * pair, and drops the seconds.
 */
package com.garroto.ui.timesheets.attendanceoptions

import androidx.lifecycle.MutableLiveData
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class AttendanceTimePickerListener(private val timeValue: MutableLiveData<Pair<Int, Int>>) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, seconds: Int) {
        timeValue.value = Pair(hourOfDay, minute)
    }
}
