/*
 * Shows a bottom sheet with the details of one scheduled shift, read from the fragment arguments,
 * and can let the user ask for a new attendance record for it. The caller stores a
 * ScheduledShiftInfoUI under SCHEDULED_INFO_CONTENT and may hand over a MutableLiveData<Int>
 * through setCreateAttendanceForShift. Tapping the add-record control writes the shift id into
 * that LiveData so that its observer can react.
 */
package com.garroto.ui.timesheets.scheduledshiftinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.timesheets.models.TimeSheetUIModels

/**
 * Argument key under which the serialized ScheduledShiftInfoUI must be stored before the sheet is
 * shown.
 */
const val SCHEDULED_INFO_CONTENT = "scheduledInfoContent"
class ScheduledShiftInfoBottomSheet : BaseBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.scheduled_shift_info_bottom_sheet, container, false)
    }

    /**
     * Set through setCreateAttendanceForShift before the add-record button is tapped; otherwise
     * the click only closes the sheet because this lateinit field is unset.
     */
    private lateinit var addAttendanceForShift: MutableLiveData<Int>
    fun setCreateAttendanceForShift(addAttendanceForShiftReq: MutableLiveData<Int>){
        addAttendanceForShift = addAttendanceForShiftReq
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the cast is non-null, the arguments must hold a ScheduledShiftInfoUI under this
        // key; a missing or differently typed value throws here.
        val scheduledInfoContent = arguments?.getSerializable(SCHEDULED_INFO_CONTENT) as TimeSheetUIModels.ScheduledShiftInfoUI
        requireView().findViewById<ShiftView>(R.id.scheduled_info_shift_view).setShift(scheduledInfoContent.shiftDetailUI)
        // When a location exists, the header uses the format string with both location and date;
        // otherwise it shows the date alone.
        scheduledInfoContent.shiftDetailUI.location?.let {
            requireView().findViewById<TextView>(R.id.scheduled_location_header_date).text =
                getString(R.string.attendance_info_location_date_header, scheduledInfoContent.shiftDetailUI.location, scheduledInfoContent.shiftDetailUI.date)
        } ?: run {
            requireView().findViewById<TextView>(R.id.scheduled_location_header_date).text = scheduledInfoContent.shiftDetailUI.date
        }
        val addRecordView = requireView().findViewById<View>(R.id.scheduled_info_add_attendance_record)
        addRecordView.visibility = if (!scheduledInfoContent.addAttendanceAvailable)
            View.GONE
        else
            View.VISIBLE

        requireView().findViewById<View>(R.id.attendance_info_close).setOnClickListener {
            dismiss()
        }
        // This control is visible only when addAttendanceAvailable is true. A tap dismisses the
        // sheet first and then publishes the shift id.
        addRecordView.setOnClickListener {
            dismiss()
            if (::addAttendanceForShift.isInitialized) {
                addAttendanceForShift.value = scheduledInfoContent.shiftId
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
