/*
 * Lets the user build a new attendance record for one date: start and end times come from a
 * 24-hour picker and break minutes from a numeric field, followed by save or cancel. The date and
 * timestamp come from a serializable arguments entry, and all input flows into
 * AddAttendanceRecordModel. The model's show stream writes the times back. When its makecall flag
 * is set, the stream also hands the item to the parent fragment, which must implement
 * OnAddAttendance; cancel goes through that parent as well.
 */
package com.garroto.ui.timesheets.attendanceoptions

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TIME_PICKER_TAG = "time_picker"

/**
 * Picker defaults used when the model has no time yet; the attendance info bottom sheet imports
 * them too.
 */
const val INIT_TIME_PICKER_HOUR = 9

const val INIT_TIME_PICKER_MINUTE = 17


class AddAttendanceRecordFragment : Fragment() {

    private val viewModel by viewModel<AddAttendanceRecordModel>()

    /**
     * Set in onAttach from the parent fragment, before any click handler or observer here can use
     * it.
     */
    lateinit var onAddAttendanceToShift: OnAddAttendance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.attendance_add_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key is a literal here, so whoever adds this fragment must store an
        // AddAttendanceOptionsUI under exactly this key, or the cast of null throws.
        val data =
            arguments?.getSerializable("attendanceOptionsContents") as TimeSheetUIModels.AddAttendanceOptionsUI
        requireView().findViewById<TextView>(R.id.attendance_add_header_date).text =
            data.attendanceData

        // One listener per field, each wrapping the model's own time holder. Both are created once
        // per view and reused on every click.
        val startTimeListener = AttendanceTimePickerListener(viewModel.startTime)
        val endTimeListener = AttendanceTimePickerListener(viewModel.endTime)

        // Handed to the model before any listener below can fire.
        viewModel.currentDateTimeStamp = data.timeStamp

        // Numeric input is set before the watcher, though the watcher still passes the raw string
        // and leaves parsing to setBreakMinutes.
        requireView().findViewById<AppCompatEditText>(R.id.attendance_add_break_input)
            .setInputType(InputType.TYPE_CLASS_NUMBER)
        requireView().findViewById<EditText>(R.id.attendance_add_break_input)
            .ourAddTextWatcher { text, _, _, _ ->
                viewModel.setBreakMinutes(text.toString())
            }
        requireView().findViewById<View>(R.id.attendance_add_start_time)
            .setOnClickListener {
                showTimeSelector(startTimeListener, viewModel.startTime.value)
            }
        requireView().findViewById<View>(R.id.attendance_add_end_time)
            .setOnClickListener {
                showTimeSelector(endTimeListener, viewModel.endTime.value)
            }
        // Save only sets the model's createAttendanceRecord value; this fragment takes no further
        // step itself.
        requireView().findViewById<View>(R.id.attendance_add_save_button).setOnClickListener {
            viewModel.createAttendanceRecord.value = true
        }
        requireView().findViewById<View>(R.id.attendance_add_cancel_button).setOnClickListener {
            onAddAttendanceToShift.backStackLogic()
        }
        // Tied to viewLifecycleOwner. An item is always shown, but it reaches the parent only when
        // makecall is true.
        viewModel.show.observe(viewLifecycleOwner, Observer {
            it.let { item ->
                requireView().findViewById<TextView>(R.id.attendance_add_start_time).setText(item.startTime)
                requireView().findViewById<TextView>(R.id.attendance_add_end_time).setText(item.endTime)
                if (item.makecall) {
                    onAddAttendanceToShift.blankAttendanceToAdd = item
                }
            }
        })

    }

    /**
     * Hour and minute default separately to the constants, and the final true selects 24-hour
     * mode.
     */
    private fun showTimeSelector(
        timePickerListener: AttendanceTimePickerListener,
        initialTimeMinutes: Pair<Int, Int>?
    ) {
        val listener = timePickerListener
        val hour = initialTimeMinutes?.first ?: INIT_TIME_PICKER_HOUR
        val minute = initialTimeMinutes?.second ?: INIT_TIME_PICKER_MINUTE
        TimePickerDialog.newInstance(
            listener, hour, minute, true
        ).show(childFragmentManager, TIME_PICKER_TAG)
    }

    /**
     * onAttach runs before onViewCreated, so the lateinit is ready in time. A parent that is not
     * an OnAddAttendance gives a RuntimeException naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            onAddAttendanceToShift = parentFragment as OnAddAttendance
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

}
