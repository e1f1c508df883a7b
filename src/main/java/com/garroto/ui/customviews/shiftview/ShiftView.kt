/*
 * Custom layout that inflates a shift card and fills it from a ShiftDetailUI passed to setShift.
 * Each setShift call overwrites every field it binds, so one view can be reused for a different
 * shift. Null values either hide their row (employee name, notes) or fall back to a placeholder
 * role name and default colour.
 */
package com.garroto.ui.customviews.shiftview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.garroto.R
import com.garroto.utils.setColorOnSvg
import kotlinx.android.synthetic.main.garroto_shift_view.view.*

class ShiftView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    init {
        // Attaching to this layout makes the inflated children part of this view, which the
        // synthetic view accessors below need.
        LayoutInflater.from(context).inflate(R.layout.garroto_shift_view, this, true)
    }

    fun setShift(shiftInfo: ShiftDetailUI) {
        shift_info_employee.text = shiftInfo.userName
        shift_info_employee.isVisible = shiftInfo.userName != null
        shift_info_start_time.text = shiftInfo.startTime
        shift_info_end_time.text = shiftInfo.endTime
        // When notes is null the whole note group is hidden, so clearing the text to null leaves
        // no visible gap.
        shiftInfo.notes.let {
            shift_info_note_group.isVisible = it != null
            shift_info_note_txt.text = it
        }

        // The second value is a format string resource and the first its argument; for example
        // ("7.5", id) fills that format with 7.5.
        shift_info_hours.text = resources.getString(shiftInfo.totalHours.second, shiftInfo.totalHours.first)
        shift_info_break_time.text = shiftInfo.breakTime
        if (shiftInfo.role != null) {
            shift_info_job_role.text = shiftInfo.role
        } else {
            shift_info_job_role.text = context.getString(R.string.claim_open_shift_no_role_name)
        }

        // roleColor is passed as a string, while the fallback is a resolved colour int.
        if (shiftInfo.roleColor != null) {
            shift_info_job_role_color.setColorOnSvg(shiftInfo.roleColor)
        } else {
            shift_info_job_role_color.setColorOnSvg(ContextCompat.getColor(context, R.color.shift_no_role_def_colour))
        }
    }
}
