/*
 * Shows a picker screen with one tappable option for each shift passed in the arguments, followed
 * by a final option to start an attendance from scratch. All options are stacked vertically inside
 * the attendance_options_items_cradle ConstraintLayout. onAttach requires the parent fragment to
 * implement OnAddAttendance, and every click is forwarded to it: close calls backStackLogic, a
 * shift option sets shiftIdForAddAttendanceRequest, and the last option calls
 * createAttendanceFromScratch. onViewCreated inflates each option, gives it a generated id, adds
 * it to the cradle, and then constrains it below the option added before it.
 */
package com.garroto.ui.timesheets.attendanceoptions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.ui.timesheets.models.AddAttendanceForShift
import com.garroto.ui.timesheets.models.TimeSheetUIModels

/**
 * Key under which the arguments Bundle holds the serialized AddAttendanceOptionsUI that
 * onViewCreated reads.
 */
const val ATTENDANCE_OPTIONS_CONTENT = "attendanceOptionsContents"


class AttendanceOptionsFragment : Fragment() {
    private lateinit var onAddAttendanceToShift: OnAddAttendance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.attendance_edit_options, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The listener is taken from the parent fragment, not from the host activity, so this
            // fragment must be added as a child of a fragment that implements OnAddAttendance; a
            // failed cast is rethrown as a RuntimeException.
            onAddAttendanceToShift = parentFragment as OnAddAttendance
        } catch (error: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must hold an AddAttendanceOptionsUI under ATTENDANCE_OPTIONS_CONTENT,
        // because this cast to a non-null type throws if the value is absent.
        val attendanceOptionsContents = arguments?.getSerializable(ATTENDANCE_OPTIONS_CONTENT) as TimeSheetUIModels.AddAttendanceOptionsUI

        //set header date
        requireView().findViewById<TextView>(R.id.attendance_options_header_date)
            .text = attendanceOptionsContents.attendanceData

        //set header close button view
        requireView().findViewById<View>(R.id.attendance_option_close_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAddAttendanceToShift.backStackLogic()
            }
        })
        //attach each option into the screen
        var lastIdToConstrain = requireView().findViewById<ConstraintLayout>(R.id.attendance_options_items_cradle).id
        for ((index, shift ) in attendanceOptionsContents.listOfAttendanceShifts.withIndex()) {
            val attendanceOption = createAttendanceOption(shift)
            // The id must be set before applyConstraint, because ConstraintSet.connect identifies
            // views by id.
            attendanceOption.id = ViewCompat.generateViewId()
            requireView().findViewById<ConstraintLayout>(R.id.attendance_options_items_cradle).addView(attendanceOption)
            applyConstraint(attendanceOption, lastIdToConstrain, index)
            // This must be updated after applyConstraint so that the next option is placed below
            // this one rather than below the option before it.
            lastIdToConstrain = attendanceOption.id
            attendanceOption.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click only records the shift id on the parent, and the parent decides
                    // what happens next.
                    onAddAttendanceToShift.shiftIdForAddAttendanceRequest = shift.shiftId
                }
            })
        }

        //attach the option to pick a from scratch
        val attendanceForScratch = createAttendanceFromScratch()
        attendanceForScratch.id = ViewCompat.generateViewId()
        requireView().findViewById<ConstraintLayout>(R.id.attendance_options_items_cradle).addView(attendanceForScratch)
        // The index is the list size, so with no shifts it is 0 and this option sits at the
        // cradle's top. With 2 shifts it is 2 and the option goes below the second shift option.
        applyConstraint(attendanceForScratch, lastIdToConstrain, attendanceOptionsContents.listOfAttendanceShifts.size)
        //on click start a new attendance from scratch
        attendanceForScratch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAddAttendanceToShift.createAttendanceFromScratch()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    private fun applyConstraint(view: View, idToConstrain: Int, index: Int) {
        val newViewConstraintSet = ConstraintSet()
        // Cloning copies the cradle's current constraints, so applyTo keeps the options already
        // placed and only adds this view's connections.
        newViewConstraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.attendance_options_items_cradle))
        // Index 0 joins the view's top to the top of the cradle, which is its parent; any later
        // index joins it to the previous option's bottom.
        if (index == 0) {
            newViewConstraintSet.connect(view.id, ConstraintSet.TOP, idToConstrain, ConstraintSet.TOP)
        } else {
            newViewConstraintSet.connect(view.id, ConstraintSet.TOP, idToConstrain, ConstraintSet.BOTTOM)
        }
        newViewConstraintSet.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        newViewConstraintSet.connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        newViewConstraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.attendance_options_items_cradle))
    }

    private fun createAttendanceOption(attendanceForShift: AddAttendanceForShift): View {
        //first inflate inside parent
        val attendanceOptionView: View
        with(layoutInflater) {
            // Passing false for attachToRoot returns the option itself with the cradle's layout
            // params, which leaves onViewCreated to add it.
            attendanceOptionView = inflate(R.layout.module_attendance_option, requireView().findViewById(R.id.attendance_options_items_cradle), false)
        }
        //generate the new name in the view
        val roleName = attendanceOptionView.findViewById<TextView>(R.id.attendance_option_item_secondary_header)
        // The format arguments are, in order, the shift's start time, its end time and its role
        // name.
        var newAttendanceText = attendanceOptionView.resources.getString(
            R.string.attendance_options_new_record_secondary_header,
            attendanceForShift.startTime,
            attendanceForShift.endTime,
            attendanceForShift.roleName)
        //set the secondary header text
        roleName.text = newAttendanceText

        return attendanceOptionView
    }

    private fun createAttendanceFromScratch(): View {
        with(layoutInflater) {
            return inflate(
                R.layout.module_attendance_option_from_scratch,
                requireView().findViewById(R.id.attendance_options_items_cradle),
                false
            )
        }
    }
}
