/*
 * Shows an existing attendance record in a bottom sheet where its in and out times and break
 * minutes can be edited, then saved, deleted or dismissed. The record arrives as a serializable
 * argument put in by newInstance and is read lazily into the header and edit fields once the view
 * exists. The time buttons open a 24-hour picker that starts at the view model's current time, or
 * at the shared INIT_TIME_PICKER defaults when that time is null. Break text goes through the view
 * model's validator. The view model's show stream then rewrites both time fields and the save
 * button's enabled state, so the save button has several writers and the latest one wins.
 */
package com.garroto.ui.timesheets.attendanceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garroto.R
import com.garroto.ui.timesheets.attendanceoptions.INIT_TIME_PICKER_HOUR
import com.garroto.ui.timesheets.attendanceoptions.INIT_TIME_PICKER_MINUTE
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tag under which the picker dialog is added to the child fragment manager.
 */
private const val TIME_PICKER_TAG = "time_picker"

/**
 * Argument key shared by newInstance and the lazy data property; both must use it or data reads
 * null.
 */
const val ATTENDANCE_INFO_CONTENT = "attendanceInfoContents"

class AttendanceInfoBottomSheet(

) : BottomSheetDialogFragment() {

    /**
     * Injected through Koin for this fragment; it supplies the times a picker opens at and
     * receives the save and delete calls.
     */
    private val viewModel by viewModel<EditAttendanceViewModel>()

    companion object {

        // The record travels in arguments rather than a field because the bundle survives the
        // framework recreating the fragment through its no-argument constructor.
        fun newInstance(data: TimeSheetUIModels.AttendanceRecordUI): AttendanceInfoBottomSheet {
            val bundle = bundleOf(ATTENDANCE_INFO_CONTENT to data)
            return AttendanceInfoBottomSheet().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Read on first access, which happens in onViewCreated; without the argument put by
     * newInstance, the cast of null to this non-null type throws.
     */
    private val data: TimeSheetUIModels.AttendanceRecordUI by lazy {
        arguments?.getSerializable(ATTENDANCE_INFO_CONTENT) as TimeSheetUIModels.AttendanceRecordUI
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.attendance_record_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().apply {

            val body = findViewById<TextView>(R.id.attendance_info_header_notes)
            body.text = data.notes

            val statusText = findViewById<TextView>(R.id.attendance_info_header_status)
            statusText.text = data.attendanceBadge

            val dateText = findViewById<TextView>(R.id.attendance_info_header_date)
            dateText.text = data.attendanceData

            val startTimeEdit = findViewById<TextView>(R.id.attendance_info_edit_in_time)
            startTimeEdit.text = data.startTime

            val endTimeEdit = findViewById<TextView>(R.id.attendance_info_edit_out_time)
            endTimeEdit.text = data.endTime

            val breakTime = findViewById<TextView>(R.id.attendance_edit_break_input)
            // Break minutes are shown as their decimal string, so 30 becomes "30".
            breakTime.text = "${data.breakMinutess}"

            findViewById<View>(R.id.attendance_info_edit_in_button)
                .setOnClickListener {
                    // Each click builds a fresh listener bound to the save button and the in-time
                    // field, so a picked time is written there and enables save; the picker opens
                    // at the model's start time.
                    showTimeSelector(
                        EditAttendanceRecordTimePickerListener(
                            findViewById(R.id.attendance_edit_save_button),
                            findViewById(R.id.attendance_info_edit_in_time),
                            requireContext()
                        ),
                        viewModel.startTime.value
                    )
                }

            // Same as the in button, but bound to the out-time field and opening at the model's
            // end time.
            findViewById<View>(R.id.attendance_info_edit_out_button)
                .setOnClickListener {
                    showTimeSelector(
                        EditAttendanceRecordTimePickerListener(
                            findViewById(R.id.attendance_edit_save_button),
                            findViewById(R.id.attendance_info_edit_out_time),
                            requireContext()
                        ),
                        viewModel.endTime.value
                    )
                }

            // Each text change is validated. The minutes are stored in the view model whatever the
            // result, and only the validity decides whether save is enabled, so save reflects the
            // last edit made.
            findViewById<EditText>(R.id.attendance_edit_break_input)
                .ourAddTextWatcher { text, _, _, _ ->
                    viewModel.breakTimeValidator.compute(text.toString()) { (valid, minutes) ->
                        viewModel.insertBreakTime(minutes)
                        if (!valid) {
                            findViewById<View>(R.id.attendance_edit_save_button).isEnabled = false
                        } else {
                            findViewById<View>(R.id.attendance_edit_save_button).isEnabled = true
                        }
                    }
                }


            findViewById<View>(R.id.attendance_edit_cancel_button).setOnClickListener {
                dismiss()
            }

            // Delete and save both pass the record id to the view model and dismiss at once,
            // without waiting for any result.
            findViewById<View>(R.id.attendance_edit_delete_button).setOnClickListener{
                viewModel.deleteShift(data.id)
                dismiss()
            }

            findViewById<View>(R.id.attendance_edit_save_button).setOnClickListener {
                viewModel.patchShift(data.id)
                dismiss()
            }

            // Bound to viewLifecycleOwner so updates stop when the sheet's view is destroyed. Each
            // emission overwrites both time fields and the save state, replacing what the picker
            // listeners wrote.
            viewModel.show.observe(viewLifecycleOwner, Observer {
                it.let { item ->
                    findViewById<TextView>(R.id.attendance_info_edit_in_time).text = item.startTime
                    findViewById<TextView>(R.id.attendance_info_edit_out_time).text = item.endTime
                    findViewById<View>(R.id.attendance_edit_save_button).isEnabled = item.valid
                }
            })

        }
    }

    /**
     * Hour and minute fall back to the constants separately, so a null pair opens the picker at
     * INIT_TIME_PICKER_HOUR and INIT_TIME_PICKER_MINUTE. The final true puts the dialog in 24-hour
     * mode.
     */
    private fun showTimeSelector(
        timePickerListener: EditAttendanceRecordTimePickerListener,
        initialTimeMinutes: Pair<Int, Int>?
    ) {
        val listener = timePickerListener
        val hour = initialTimeMinutes?.first ?: INIT_TIME_PICKER_HOUR
        val minute = initialTimeMinutes?.second ?: INIT_TIME_PICKER_MINUTE
        TimePickerDialog.newInstance(
            listener, hour, minute, true
        ).show(childFragmentManager, TIME_PICKER_TAG)
    }

}
