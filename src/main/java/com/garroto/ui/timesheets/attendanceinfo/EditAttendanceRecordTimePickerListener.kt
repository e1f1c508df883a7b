/*
 * Receives the time chosen in a picker dialog and keeps it as an hour, a minute and a pair. It
 * writes the time zero-padded into one target text field through the generic_time_display string,
 * and it enables the save button.
 */
package com.garroto.ui.timesheets.attendanceinfo

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.garroto.R
import com.garroto.utils.toFormatZeroStart
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class EditAttendanceRecordTimePickerListener(
    private val saveButton: Button,
    private val attendanceInfoEditInTime: TextView,
    private val context: Context
) : TimePickerDialog.OnTimeSetListener {

    /**
     * These stay null until the first onTimeSet, and all three change together on each pick; 7:05
     * gives 7, 5 and (7, 5).
     */
    var hourOfDay: Int? = null
    var minute: Int? = null
    var selectedHourAndMinute: Pair<Int, Int>? = null
    override fun onTimeSet(
        view: TimePickerDialog?,
        pickerHourOfDay: Int,
        pickerMinute: Int,
        seconds: Int
    ) {
        saveButton.isEnabled = true
        this.hourOfDay = pickerHourOfDay
        this.minute = pickerMinute
        this.selectedHourAndMinute = Pair(pickerHourOfDay, pickerMinute)
        attendanceInfoEditInTime.text = context.resources.getString(
            R.string.generic_time_display,
            pickerHourOfDay.toFormatZeroStart(),
            pickerMinute.toFormatZeroStart()
        )
    }
}
