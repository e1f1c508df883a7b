/*
 * A bottom-sheet dialog hosts the attendance options in a child container and, on request, puts an
 * add-attendance fragment on top of them. The caller hands in two LiveData through
 * setCreateAttendanceForShift, and each interface setter writes the chosen shift id or blank
 * record into them and then closes the sheet. A released back key goes through backStackLogic,
 * which leaves the add screen when it is topmost and closes the sheet otherwise.
 */
package com.garroto.ui.timesheets.attendanceoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.timesheets.models.AttendanceForDay
import com.garroto.utils.addChildFragment

class AttendanceBottomSheetEditCradle : BaseBottomSheetDialogFragment(), OnAddAttendance {

    private lateinit var addAttendanceForShiftRequest: MutableLiveData<Int>
    private lateinit var addAttendanceToDay: MutableLiveData<AttendanceForDay>

    /**
     * Works as a write-only channel because the getter always returns 1. Every assignment
     * dismisses the sheet, even when no LiveData has been wired.
     */
    override var shiftIdForAddAttendanceRequest: Int
        get() = 1
        set(value) {
            if (::addAttendanceForShiftRequest.isInitialized) {
                addAttendanceForShiftRequest.value = value
            }
            dismiss()
        }

    /**
     * The getter always returns null, and an assignment forwards the record, which may be null,
     * before dismissing.
     */
    override var blankAttendanceToAdd: AttendanceForDay?
        get() = null
        set(value) {
            if (::addAttendanceToDay.isInitialized) {
                addAttendanceToDay.value = value
            }
            dismiss()
        }

    /**
     * The ADD_ATTENDANCE tag is what backStackLogic checks. view!! throws if the sheet's view does
     * not exist yet or is gone.
     */
    override fun createAttendanceFromScratch() {
        addChildFragment(
            AddAttendanceRecordFragment().apply { arguments = this@AttendanceBottomSheetEditCradle.arguments },
            view!!.findViewById<FrameLayout>(R.id.attendance_options_main_cradle).id,
            ADD_ATTENDANCE
        )
    }

    /**
     * Must be called before either setter runs; otherwise the setters only close the sheet.
     */
    fun setCreateAttendanceForShift(
        addAttendanceForShiftReq: MutableLiveData<Int>,
        addAttendance: MutableLiveData<AttendanceForDay>
    ) {
        addAttendanceForShiftRequest = addAttendanceForShiftReq
        addAttendanceToDay = addAttendance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If dialog is null at this point, no back-key handling is installed.
        attendanceEditBackPressEvent()
        return inflater.inflate(R.layout.attendance_edit_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On a restore the fragment manager brings the children back itself, so adding here would
        // stack a second options fragment.
        if (savedInstanceState == null) {
            addChildFragment(
                AttendanceOptionsFragment().apply { arguments = this@AttendanceBottomSheetEditCradle.arguments },
                requireView().findViewById<FrameLayout>(R.id.attendance_options_main_cradle).id
            )
        }
    }

    // Releasing the back key navigates within the sheet instead of closing it straight away
    private fun attendanceEditBackPressEvent() {
        dialog?.setOnKeyListener { _: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                backStackLogic()
                true
            } else {
                false
            }
        }
    }

    override fun backStackLogic() {
        with(childFragmentManager.fragments) {
            // Example: with the options and add fragments present, the last tag is "addAttendance"
            // and the back stack pops, but with only the options fragment the sheet closes. last()
            // throws if there are no children.
            if (ADD_ATTENDANCE == this.last().tag) {
                childFragmentManager.popBackStack()
            } else {
                dismiss()
            }
        }
    }

}
