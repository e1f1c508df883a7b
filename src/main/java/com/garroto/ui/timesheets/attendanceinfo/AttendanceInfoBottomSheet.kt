/*
 * Shows one attendance record in a bottom sheet and lets the user switch it into an edit form.
 * onViewCreated reads the AttendanceInfoUI argument and fills the header, clock times, break and
 * pay rows. It shows early or late warnings through showAttendanceWarnings and stacks one inflated
 * row per clocked break using ConstraintSet. Pressing the edit button calls showEditRecord, which
 * turns the same button into save. Two EditAttendanceRecordTimePickerListener instances hold the
 * picked in and out times; with the break input, they decide whether save is enabled, and on save
 * an UpdateAttendanceClocking is posted to the LiveData given to setUpdateAttendanceInfo.
 */
package com.garroto.ui.timesheets.attendanceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.timesheets.GarroToTimeSheetsClockService
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.ui.timesheets.models.UpdateAttendanceClocking
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.garroto.utils.setColorOnSvg
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/**
 * Needs an AttendanceInfoUI serialized in its arguments under the key "attendanceInfoContents"
 * before it is shown; setUpdateAttendanceInfo is optional.
 */
class AttendanceInfoBottomSheet: BaseBottomSheetDialogFragment() {

    /**
     * Set only through setUpdateAttendanceInfo. If it was not called before the save button is
     * pressed in edit mode, the save only closes the sheet.
     */
    private lateinit var requestUpdateOfAttendanceRecord: MutableLiveData<UpdateAttendanceClocking>
    /**
     * Holds the in-time pick; checkIfEditAttendanceSaveAvailable and createEditTimeAttendanceClock
     * treat a null hourOfDay or minute as nothing picked yet. Built in onViewCreated, so it must
     * not be read before then.
     */
    private lateinit var inTimeClockDialogListener: EditAttendanceRecordTimePickerListener
    private lateinit var outTimeClockDialogListener: EditAttendanceRecordTimePickerListener

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.attendance_info_bottom_sheet,
                                container,
                                false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast is unchecked, so a missing argument or one of another type throws here and the
        // sheet cannot be built.
        val attendanceInfoContents = arguments?.getSerializable("attendanceInfoContents") as TimeSheetUIModels.AttendanceInfoUI
        // The listeners are created before any click handler or text watcher is registered,
        // because those handlers read them through lateinit fields. Each listener gets the shared
        // save button and its own time field.
        inTimeClockDialogListener = EditAttendanceRecordTimePickerListener(
            requireView().findViewById(R.id.attendance_info_edit_and_save_button),
            requireView().findViewById(R.id.attendance_info_edit_in_time),
            requireContext()
        )
        outTimeClockDialogListener = EditAttendanceRecordTimePickerListener(
            requireView().findViewById(R.id.attendance_info_edit_and_save_button),
            requireView().findViewById(R.id.attendance_info_edit_out_time),
            requireContext()
        )
        // Users without edit rights never see the button, so they can never reach showEditRecord
        // or save.
        requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).visibility =
            if (attendanceInfoContents.canEditTimeSheets) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.attendance_info_close).setOnClickListener {
            dismiss()
        }
        // This first handler only opens edit mode; showEditRecord replaces it with the save
        // handler, so a second press saves.
        requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).setOnClickListener {
            showEditRecord(attendanceInfoContents)
        }

        // Every edit of the break text re-checks whether save may be enabled.
        requireView().findViewById<EditText>(R.id.attendance_edit_break_input).ourAddTextWatcher { _: CharSequence?, _: Int, _: Int, _: Int ->
            checkIfEditAttendanceSaveAvailable()
        }

        // With a location, the header is the formatted location plus date; without one, it is the
        // date alone.
        if(attendanceInfoContents.location != null) {
            requireView().findViewById<TextView>(R.id.attendance_location_header_date)
                .text = resources.getString(
                R.string.generic_location_date_header,
                attendanceInfoContents.location,
                attendanceInfoContents.attendanceDate
            )
        } else {
            requireView().findViewById<TextView>(R.id.attendance_location_header_date).text = attendanceInfoContents.attendanceDate
        }

        //Set up colour if there is a shift colour to show
        if(attendanceInfoContents.shiftColor != null) {
            requireView().findViewById<ImageView>(R.id.attendance_job_role_color).setColorOnSvg(attendanceInfoContents.shiftColor)
        } else {
            requireView().findViewById<View>(R.id.attendance_job_role_color).visibility = View.GONE
        }

        // In-clocking warning; isIn is true, so a positive difference is labelled early and a
        // negative one late.
        val attendanceIn = attendanceInfoContents.attendanceInEarlyOrLate
                            val inEarlyOrLateTextView = requireView().findViewById<TextView>(R.id.attendance_info_start_warning)
                            val inEarlyOrLateImage = requireView().findViewById<ImageView>(R.id.attendance_info_in_warning)
                            showAttendanceWarnings(
                                attendanceIn,
                                inEarlyOrLateTextView,
                                inEarlyOrLateImage,
                                true
                            )

        // Out-clocking warning; isIn is false, so the early and late labels are swapped compared
        // with the in warning.
        val attendanceOut = attendanceInfoContents.attendanceOutEarlyOrLate
        val outEarlyOrLateTextView = requireView().findViewById<TextView>(R.id.attendance_info_out_warning)
        val outarlyOrLateImage = requireView().findViewById<ImageView>(R.id.attendance_info_out_warning_icon)
        showAttendanceWarnings(
            attendanceOut,
            outEarlyOrLateTextView,
            outarlyOrLateImage,
            false
        )

        // The whole clocked-breaks block is hidden when there are no breaks, and the loop below
        // then adds nothing.
        requireView().findViewById<View>(R.id.attendance_info_clocked_breaks_display).visibility =
            if (attendanceInfoContents.clockedBreaks.isNotEmpty()) View.VISIBLE else View.GONE

        // Starts as the container's own id, so the first row is pinned to the container's top;
        // after each row it holds that row's id, so the next row is placed below it.
        var previousBreak: Int = requireView().findViewById<ConstraintLayout>(R.id.attendance_info_cradle_clocked_breaks).id
        attendanceInfoContents.clockedBreaks.forEachIndexed { index, clockedBreakUI ->
            val breakLayout = createClockedBreakView(clockedBreakUI, attendanceInfoContents.clockedBreaks.size - 1 == index)
            // ConstraintSet links views by id, and each inflated row would otherwise carry the
            // same id from its layout, so every row gets a fresh unique id.
            breakLayout.id = ViewCompat.generateViewId()
            requireView().findViewById<ConstraintLayout>(R.id.attendance_info_cradle_clocked_breaks).addView(breakLayout)
            // The row is added before its constraints are applied, because applyConstraint clones
            // the container's current children and a row not yet added would not be part of that
            // set.
            applyConstraint(breakLayout, previousBreak, index)
            previousBreak = breakLayout.id
        }

        if (attendanceInfoContents.shiftName != null) {
            requireView().findViewById<View>(R.id.attendance_job_role).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.attendance_job_role).text = attendanceInfoContents.shiftName
        } else {
            requireView().findViewById<View>(R.id.attendance_job_role).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.attendance_info_in_time).text = attendanceInfoContents.attendanceInTime
        requireView().findViewById<TextView>(R.id.attendance_info_in_time_shift).text = attendanceInfoContents.shiftInTime

        // A null out time means no clock-out was recorded, so the placeholder string is shown
        // instead.
        requireView().findViewById<TextView>(R.id.attendance_info_out_time).text = attendanceInfoContents.attendanceOutTime ?: resources.getString(
            R.string.time_sheets_no_record_item_to_show)
        requireView().findViewById<TextView>(R.id.attendance_info_out_time_shift).text = attendanceInfoContents.shiftOutTime

        // The scheduled break row is hidden when there is no scheduled break; the clocked break
        // below is always shown, with null treated as 0.
        if(attendanceInfoContents.scheduledBreak == null) {
            requireView().findViewById<View>(R.id.attendance_info_break_time_shift).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.attendance_info_break_time_shift).text = resources.getString(R.string.shift_info_break_time, attendanceInfoContents.scheduledBreak)
        }

        requireView().findViewById<TextView>(R.id.attendance_info_break_time).text = resources.getString(R.string.shift_info_break_time, attendanceInfoContents.breakTime ?: 0)

        // The hours-paid and hours-scheduled rows are shown only when their values exist.
        if(attendanceInfoContents.hoursPaid != null) {
            requireView().findViewById<TextView>(R.id.attendance_info_paid).text =
                resources.getString(
                    R.string.attendance_info_hours_paid,
                    attendanceInfoContents.hoursPaid
                )
            requireView().findViewById<View>(R.id.attendance_info_paid).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.attendance_info_paid).visibility = View.GONE
        }
        if(attendanceInfoContents.scheduledWorkHours != null) {
            requireView().findViewById<View>(R.id.attendance_info_hours_scheduled).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.attendance_info_hours_scheduled).text = resources.getString(
                R.string.attendance_info_hours_scheduled,
                attendanceInfoContents.scheduledWorkHours
            ) ?: ""
        } else {
            requireView().findViewById<View>(R.id.attendance_info_hours_scheduled).visibility = View.GONE
        }
        // The parent's onViewCreated runs only after every view is filled in.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Save is disabled only when all five inputs are empty: the break text and both hour and
     * minute of each listener. A single picked value or break character is enough to enable it.
     */
    private fun checkIfEditAttendanceSaveAvailable() {
        val editedBreak = requireView().findViewById<EditText>(R.id.attendance_edit_break_input).text
        if(editedBreak.isEmpty() &&
            inTimeClockDialogListener.hourOfDay == null &&
            inTimeClockDialogListener.minute == null &&
            outTimeClockDialogListener.hourOfDay == null &&
            outTimeClockDialogListener.minute == null) {
            requireView().findViewById<Button>(R.id.attendance_info_edit_and_save_button).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.attendance_info_edit_and_save_button).isEnabled = true
        }
    }

    /**
     * Inflates with the container as parent so layout params match, but does not attach the row;
     * the caller adds it and gives it an id.
     */
    private fun createClockedBreakView(clockedBreak: TimeSheetUIModels.ClockedBreakUI, isLastItem: Boolean): View
    {
        val breakView = layoutInflater.inflate(R.layout.attendance_info_clocked_break,
                                                        requireView().findViewById(R.id.attendance_info_cradle_clocked_breaks),
                                                        false)
        breakView.findViewById<TextView>(R.id.attendance_break_in_time).text = clockedBreak.startTime
        // A null end time means the break is still open, so the placeholder is shown.
        breakView.findViewById<TextView>(R.id.attendance_break_out_time).text = clockedBreak.endTime ?: breakView.resources.getString(
            R.string.time_sheets_no_record_item_to_show)
        breakView.findViewById<View>(R.id.attendance_break_item_divider).isVisible = !isLastItem

        return breakView
    }

    /**
     * dividerId is the container's id for index 0 and the previous row's id for every later index.
     */
    private fun applyConstraint(breakView: View, dividerId: Int, index: Int) {
        val applySet = ConstraintSet()
        // Cloning copies the constraints of all current children, so applyTo keeps the earlier
        // rows in place while adding this one. It runs once per row.
        applySet.clone(requireView().findViewById<ConstraintLayout>(R.id.attendance_info_cradle_clocked_breaks))
        // Index 0 aligns top to top of the container; later rows go top to bottom of the previous
        // row, which forms a vertical chain.
        if(index == 0) {
            applySet.connect(
                breakView.id,
                ConstraintSet.TOP,
                dividerId,
                ConstraintSet.TOP
            )
        } else {
            applySet.connect(
                breakView.id,
                ConstraintSet.TOP,
                dividerId,
                ConstraintSet.BOTTOM
            )
        }
        // 0 is ConstraintSet.PARENT_ID, so the row is tied to the container's left and right
        // edges.
        applySet.connect(breakView.id, ConstraintSet.LEFT, 0, ConstraintSet.LEFT)
        applySet.connect(breakView.id, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT)
        applySet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.attendance_info_cradle_clocked_breaks))
    }

    /**
     * Shows or hides one warning pair. The text is the start or end label, then an hour and a
     * minute part, then an early or late label. For example, HoursMinutes (1, 5) with isIn true
     * and isAPositive true gives the start label, the info_hour plural for 1, the
     * attendance_info_minutes plural for 5, then the early label. A null hour or minute part is
     * left out.
     */
    private fun showAttendanceWarnings(attendanceInEarlyOrLate: GarroToTimeSheetsClockService.ClockingTimeDifference?,
                                       inEarlyOrLateTextView: TextView,
                                       inEarlyOrLateImage: ImageView,
                                       isIn: Boolean)
    {
        if (attendanceInEarlyOrLate != null) {
            inEarlyOrLateTextView.visibility = View.VISIBLE
            inEarlyOrLateImage.visibility = View.VISIBLE

            val attendanceType = if (isIn) {
                resources.getString(R.string.attendance_info_start) + " "
            } else {
                resources.getString(R.string.attendance_info_end) + " "
            }
            val hourText = attendanceInEarlyOrLate.HoursMinutes.first?.let {
                resources.getQuantityString(
                    R.plurals.info_hour,
                    it,
                    it
                ) + " "
            } ?: ""
            val minutesText = attendanceInEarlyOrLate.HoursMinutes.second?.let {
                resources.getQuantityString(
                    R.plurals.attendance_info_minutes,
                    it,
                    it
                ) + " "
            } ?: ""
            val earlyLateText: String
            // The positive colour and the positive meaning depend on direction: positive is early
            // for clocking in and late for clocking out; a negative difference reverses both.
            if (attendanceInEarlyOrLate.isAPositive) {
                inEarlyOrLateImage.setColorOnSvg(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.time_sheets_positive_clocking
                    )
                )
                earlyLateText = if(isIn) resources.getString(R.string.attendance_info_early) else resources.getString(R.string.attendance_info_late)
            } else {
                inEarlyOrLateImage.setColorOnSvg(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.time_sheets_negative_clocking
                    )
                )
                earlyLateText = if(isIn) resources.getString(R.string.attendance_info_late) else resources.getString(
                    R.string.attendance_info_early)
            }
            inEarlyOrLateTextView.text = attendanceType + hourText + minutesText + earlyLateText
        } else {
            inEarlyOrLateTextView.visibility = View.GONE
            inEarlyOrLateImage.visibility = View.GONE
        }
    }

    /**
     * Turns the read-only sheet into an edit form. The save button starts disabled until
     * checkIfEditAttendanceSaveAvailable sees a change. The current times fill the edit fields,
     * and the current break, or 0, becomes the break input's hint.
     */
    internal fun showEditRecord(attendanceOptions: com.garroto.ui.timesheets.models.TimeSheetUIModels.AttendanceInfoUI)
    {
        requireView().findViewById<Button>(R.id.attendance_info_edit_and_save_button).isEnabled = false
        requireView().findViewById<View>(R.id.attendance_info_edit_record).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.attendance_info_record_header).text =
            resources.getString(R.string.attendance_info_edit_record_header)
        requireView().findViewById<Button>(R.id.attendance_info_edit_and_save_button).text =
            resources.getString(R.string.generic_save_title)
        requireView().findViewById<TextView>(R.id.attendance_info_edit_in_time).text =
            attendanceOptions.attendanceInTime
        requireView().findViewById<TextView>(R.id.attendance_info_edit_out_time).text =
            attendanceOptions.attendanceOutTime
        requireView().findViewById<EditText>(R.id.attendance_edit_break_input).hint =
            (attendanceOptions.breakTime ?: 0).toString()

        // The close button is relabelled to cancel but keeps its handler, so it still only
        // dismisses the sheet without posting anything.
        requireView().findViewById<Button>(R.id.attendance_info_close).text = resources.getString(R.string.generic_cancel_title)

        // Both pickers share the "time_picker" tag; each opens at the last pick of its own
        // listener, or else at the recorded time.
        requireView().findViewById<View>(R.id.attendance_info_edit_in_time).setOnClickListener {
            val startTimePicker = createEditTimeAttendanceClock(inTimeClockDialogListener,
                                                                attendanceOptions.attendanceInTimeHourAndMinutes)
            startTimePicker.show(childFragmentManager, "time_picker")
        }

        requireView().findViewById<View>(R.id.attendance_info_edit_out_time).setOnClickListener {
            // A missing out time makes the out picker open at 0:00.
            val endTimePicker = createEditTimeAttendanceClock(outTimeClockDialogListener,
                attendanceOptions.attendanceOutTimeHourAndMinutes ?: Pair(0, 0))
            endTimePicker.show(childFragmentManager, "time_picker")
        }

        // Replaces the edit-mode handler set in onViewCreated. The posted update carries each
        // listener's selectedHourAndMinute and the raw break text, which may be empty when only
        // times were changed.
        requireView().findViewById<View>(R.id.attendance_info_edit_and_save_button).setOnClickListener {
            if (::requestUpdateOfAttendanceRecord.isInitialized) {
                requestUpdateOfAttendanceRecord.value = UpdateAttendanceClocking(attendanceOptions.attendanceID,
                    inTimeClockDialogListener.selectedHourAndMinute,
                    outTimeClockDialogListener.selectedHourAndMinute,
                    requireView().findViewById<EditText>(R.id.attendance_edit_break_input).text.toString())
            }
            dismiss()
        }
    }

    /**
     * Opens a 24-hour picker, the last argument being the library's is24HourMode flag. The start
     * hour and minute each fall back separately to initTime when the listener has none. The
     * listener receives the picked time, which keeps later openings and the save check in step.
     */
    internal fun createEditTimeAttendanceClock(listener: EditAttendanceRecordTimePickerListener,
                                               initTime: Pair<Int, Int>): TimePickerDialog  {
        return TimePickerDialog.newInstance(
            listener,
            listener.hourOfDay ?: initTime.first,
            listener.minute ?: initTime.second,
            true
        )
    }

    /**
     * Stores the LiveData that the save handler posts to; it can be set at any point before save
     * is pressed.
     */
    fun setUpdateAttendanceInfo(updateOfAttendanceRecord: MutableLiveData<UpdateAttendanceClocking>)
    {
        requestUpdateOfAttendanceRecord = updateOfAttendanceRecord
    }

}
