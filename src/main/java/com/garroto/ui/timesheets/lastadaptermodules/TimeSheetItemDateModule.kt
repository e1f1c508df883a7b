/*
 * Turns one day's TimeSheetListDateItemUI into a list row for LastAdapter. Each bind rebuilds the
 * row from scratch: it empties the child container and resets the day-off label, divider and edit
 * button. The first child's type then picks a day-off look, an empty-day look, or one inflated row
 * per scheduled shift, attendance or leave, stacked vertically with ConstraintSet. The only state
 * shared across those rows is the anchor id of the last added row. Row clicks write an id into the
 * model's MutableLiveData, which observers of the model read.
 */
package com.garroto.ui.timesheets.lastadaptermodules

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleTimeSheetItemDateBinding
import com.garroto.databinding.ModuleTimeSheetItemDateChildScheduledBinding
import com.garroto.ui.timesheets.models.AttendanceUI
import com.garroto.ui.timesheets.models.DayOffUI
import com.garroto.ui.timesheets.models.EmptyDayUI
import com.garroto.ui.timesheets.models.LeaveUI
import com.garroto.ui.timesheets.models.ScheduledShiftUI
import com.garroto.ui.timesheets.models.TimeSheetListDateItemUI

/**
 * The adapter item: it carries the model and a Context, which onBind reads back through
 * holder.binding.item.
 */
class TimeSheetItemDateModule(val timeSheetUIModel: TimeSheetListDateItemUI,
                              val context: Context): StableId {

    /**
     * Adapter identity follows the model's own stableId, so two modules over the same model count
     * as the same item.
     */
    override val stableId: Long = timeSheetUIModel.stableId

    /**
     * Sets the staff id on the model's addNewAttendance LiveData; assigning value has to happen on
     * the main thread.
     */
    val addAttendanceRecord: (Long) -> Unit = { staffId ->
        timeSheetUIModel.addNewAttendance.value = staffId
    }

    companion object {

        /**
         * The holder is recycled, so onBind must reset every view it touches instead of assuming
         * fresh layout defaults.
         */
        val binding = Type<ModuleTimeSheetItemDateBinding>(R.layout.module_time_sheet_item_date).onBind { holder ->

            val timeSheetUIModel = holder.binding.item?.timeSheetUIModel

            val context = holder.binding.item?.context

            val layoutInflater = LayoutInflater.from(context)

            val mainView = holder.binding.root

            val timeSheetsItemRoot = mainView.findViewById<ConstraintLayout>(R.id.time_sheet_children_cradle)

            // A recycled holder still holds the previous day's child rows; without clearing them,
            // rows would pile up on each rebind.
            timeSheetsItemRoot.removeAllViews()

            val dayOff = mainView.findViewById<TextView>(R.id.time_sheets_item_day_off)

            // Defaults for this bind; the day-off branch below overrides both of them.
            dayOff.visibility = View.GONE

            val divider = mainView.findViewById<View>(R.id.time_sheets_item_divider)

            divider.visibility = View.VISIBLE

            val edit = mainView.findViewById<ImageButton>(R.id.time_sheets_item_edit)

            // A null model hides the edit button, because the null comparison with true is false.
            edit.visibility = if(timeSheetUIModel?.isTimeSheetEditable == true) View.VISIBLE else View.GONE

            // When there is no item, the cradle stays empty and the header group keeps whatever
            // visibility it had from the last bind.
            if(layoutInflater == null || context == null)
                return@onBind

            // The first row anchors to the cradle itself; each added row then becomes the anchor
            // for the next one.
            var eachItemAnchorId = timeSheetsItemRoot.id

            val headerGroup = mainView.findViewById<Group>(R.id.time_sheet_header_group)
            headerGroup.visibility = if(timeSheetUIModel?.showTableHeaders == true) View.VISIBLE else View.GONE

            // Only the first child's type is checked here, so a day-off or empty child at position
            // 0 decides the look of the whole row.
            if(timeSheetUIModel?.children?.first() is DayOffUI) {

                divider.visibility = View.GONE
                dayOff.visibility = View.VISIBLE
            }
            else if(timeSheetUIModel?.children?.first() is EmptyDayUI) {
                divider.visibility = View.GONE
            }
            else {


                // Children that are none of the three known types map to null and are skipped, so
                // the anchor stays on the last row actually added.
                timeSheetUIModel?.children?.forEachIndexed { index, timeSheetItemChildWrapperUI ->

                    val eachItemRoot = when(timeSheetItemChildWrapperUI) {

                        is ScheduledShiftUI -> {

                            createScheduledView(layoutInflater, timeSheetsItemRoot, timeSheetUIModel, timeSheetItemChildWrapperUI)
                        }
                        is AttendanceUI -> {

                            createAttendanceView(layoutInflater, timeSheetsItemRoot, timeSheetUIModel.requestToShowAttendanceInfo, timeSheetItemChildWrapperUI, context)
                        }
                        is LeaveUI -> {

                            createLeaveView(layoutInflater, timeSheetsItemRoot, timeSheetUIModel.requestToShowLeave, timeSheetItemChildWrapperUI, context)
                        }
                        else -> null
                    }

                    // only add the view if there is a view to add. Otherwise just skip and move onto next array element (that way first element is the anchor)
                    eachItemRoot?.apply {

                        // Every inflated child shares the same layout ids, so each needs a unique
                        // id before ConstraintSet can connect it.
                        id = ViewCompat.generateViewId()

                        // The view must be in the cradle before applyConstraint clones it, or the
                        // clone has no entry for this id.
                        timeSheetsItemRoot.addView(this)

                        applyConstraint(this, mainView, eachItemAnchorId, index)

                        // NB: The order here is important
                        eachItemAnchorId = this.id
                    }

                }

                if(timeSheetUIModel?.children?.size ?: 0 > 1)
                    divider.visibility = View.VISIBLE
            }
        }

        /**
         * Index 0 pins the row's top to the anchor's top, the cradle's own top edge. Any later
         * index pins it to the anchor's bottom. For example, the row at index 2 sits under the row
         * at index 1.
         */
        private fun applyConstraint(eachItem: View, timeSheetsItemRoot: View, anchorId: Int, index:Int) {
            val constraintSet = ConstraintSet()
            val root = timeSheetsItemRoot.findViewById<ConstraintLayout>(R.id.time_sheet_children_cradle)
            // clone copies the constraints of all current children, so applyTo writes back the
            // earlier rows' links along with the new one.
            constraintSet.clone(root)
            if(index == 0)
                constraintSet.connect(eachItem.id, ConstraintSet.TOP, anchorId, ConstraintSet.TOP)
            else
                constraintSet.connect(eachItem.id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
            // Left and right go to the parent, so every row spans the cradle's full width.
            constraintSet.connect(eachItem.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(eachItem.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.applyTo(timeSheetsItemRoot.findViewById(R.id.time_sheet_children_cradle))
        }

        /**
         * Builds one leave row. Tapping it posts leaveUI.id to requestToShowLeave. It is inflated
         * unattached, so the caller owns adding it.
         */
        private fun createLeaveView(layoutInflater: LayoutInflater,
                                    timeSheetsItemRoot: ConstraintLayout,
                                    requestToShowLeave: MutableLiveData<Int>,
                                    leaveUI: LeaveUI,
                                    context: Context): View {

            val childLeave = layoutInflater
                    .inflate(R.layout.module_time_sheet_item_date_child_leave, timeSheetsItemRoot, false)

            // Fallback text shown when hours is null.
            val na = childLeave.resources.getString(R.string.time_sheets_no_record_item_to_show)

            childLeave.setOnClickListener {

                requestToShowLeave.value = leaveUI.id
            }

            // The approved icon and the not-approved label are exclusive: exactly one is visible.
            childLeave.findViewById<ImageView>(R.id.time_sheet_item_child_leave_approved).visibility = if(leaveUI.approved) View.VISIBLE else View.GONE
            childLeave.findViewById<TextView>(R.id.time_sheet_item_child_leave_not_approved).visibility = if(!leaveUI.approved) View.VISIBLE else View.GONE

            // Paid and unpaid use the same colour for the outline and the text, so the two always
            // match.
            if(leaveUI.isPaid) {

                highLightText(childLeave.findViewById(R.id.time_sheet_item_child_leave_paid_unpaid),
                        ContextCompat.getColor(context, R.color.time_sheet_item_paid))

                childLeave.findViewById<TextView>(R.id.time_sheet_item_child_leave_paid_unpaid).apply {

                    text = childLeave.resources.getString(R.string.time_sheet_item_child_leave_paid)

                    setTextColor(ContextCompat.getColor(context, R.color.time_sheet_item_paid))
                }
            } else {

                highLightText(childLeave.findViewById(R.id.time_sheet_item_child_leave_paid_unpaid),
                        ContextCompat.getColor(context, R.color.time_sheet_item_unpaid))

                childLeave.findViewById<TextView>(R.id.time_sheet_item_child_leave_paid_unpaid).apply {

                    text = childLeave.resources.getString(R.string.time_sheet_item_child_leave_unpaid)

                    setTextColor(ContextCompat.getColor(context, R.color.time_sheet_item_unpaid))
                }

            }
            childLeave.findViewById<TextView>(R.id.time_sheet_item_child_leave_hours).apply {

                text = leaveUI.hours ?: na
            }

            // Color.parseColor throws IllegalArgumentException if leaveColour is not a colour
            // string such as "#RRGGBB", which would fail the whole bind.
            highLightText(childLeave.findViewById(R.id.time_sheet_item_child_leave_type_am_pm),
                    Color.parseColor(leaveUI.leaveTypeInfo.leaveColour))

            childLeave.findViewById<TextView>(R.id.time_sheet_item_child_leave_type_am_pm).apply {
                // The format resource takes two arguments: the leave name first, then the AM/PM
                // type.
                text = childLeave.resources.getString(R.string.time_sheet_leave_type, leaveUI.leaveTypeInfo.leaveName, leaveUI.amPmType)
            }
            return childLeave
        }

        /**
         * Builds one attendance row. Tapping it posts attendanceID to requestToShowAttendanceInfo.
         * Each null time field shows the shared fallback text.
         */
        private fun createAttendanceView(layoutInflater: LayoutInflater,
                                         timeSheetsItemRoot: ConstraintLayout,
                                         requestToShowAttendanceInfo: MutableLiveData<Int>,
                                         attendanceUI: AttendanceUI,
                                         context: Context): View {

            // create an attendance view
            val childAttendance =
                    layoutInflater.inflate(R.layout.module_time_sheet_item_date_child_attendance, timeSheetsItemRoot, false)

            val na = childAttendance.resources.getString(R.string.time_sheets_no_record_item_to_show)

            childAttendance.setOnClickListener {

                requestToShowAttendanceInfo.value = attendanceUI.attendanceID
            }

            childAttendance.findViewById<ImageView>(R.id.time_sheet_item_child_attendance_approved).visibility = if(attendanceUI.approved) View.VISIBLE else View.GONE
            childAttendance.findViewById<TextView>(R.id.time_sheet_item_child_attendance_not_approved).visibility = if(attendanceUI.approved) View.GONE else View.VISIBLE

            // backgroundColor is a colour resource id, not a colour value, so it is resolved
            // through ContextCompat.
            childAttendance
                    .findViewById<ConstraintLayout>(R.id.time_sheets_item_attendance_root)
                    .setBackgroundColor(ContextCompat.getColor(context, attendanceUI.backgroundColor))

            childAttendance
                    .findViewById<TextView>(R.id.time_sheet_item_child_attendance_in).apply {
                        text = attendanceUI.inTime ?: na
                    }

            // clockInLateOrEarly is also a colour resource id; the underline colour marks the
            // clock-in timing, and the out underline below does the same for clock-out.
            childAttendance
                    .findViewById<View>(R.id.time_sheet_item_child_attendance_in_underline)
                    .setBackgroundColor(ContextCompat.getColor(context, attendanceUI.clockInLateOrEarly))

            childAttendance.findViewById<TextView>(R.id.time_sheet_item_child_attendance_out).apply {
                text = attendanceUI.outTime ?: na
            }

            childAttendance
                    .findViewById<View>(R.id.time_sheet_item_child_attendance_out_underline)
                    .setBackgroundColor(ContextCompat.getColor(context, attendanceUI.clockOutLateOrEarly))

            childAttendance.findViewById<TextView>(R.id.time_sheet_item_child_attendance_break).apply {
                text = attendanceUI.timeOnBreak ?: na
            }

            childAttendance.findViewById<TextView>(R.id.time_sheet_item_child_attendance_worked_hours).apply {
                text = attendanceUI.hoursWorked ?: na
            }

            return childAttendance
        }

        /**
         * Builds a scheduled-shift row through its generated binding. It hands the whole day model
         * to the layout as showScheduled, and a click posts shiftId to
         * requestToShowScheduledShiftInfo.
         */
        private fun createScheduledView(layoutInflater: LayoutInflater,
                                        timeSheetsItemRoot: ConstraintLayout,
                                        timeSheetUIModel: TimeSheetListDateItemUI,
                                        scheduledShiftUI: ScheduledShiftUI): View {

            val toAttach = ModuleTimeSheetItemDateChildScheduledBinding
                    .inflate(layoutInflater, timeSheetsItemRoot, false)

            toAttach.showScheduled = timeSheetUIModel

            toAttach.root.setOnClickListener {

                timeSheetUIModel.requestToShowScheduledShiftInfo.value = scheduledShiftUI.shiftId
            }

            val na = toAttach.root.resources.getString(R.string.time_sheets_no_record_item_to_show)

            // Start, end and hours are assigned as given; only the break falls back to the
            // fallback text when null.
            toAttach.timeSheetItemChildIn.text = scheduledShiftUI.startTime

            toAttach.timeSheetItemChildOut.text = scheduledShiftUI.endTime

            toAttach.timeSheetItemChildBreak.text = scheduledShiftUI.workBreak ?: na

            toAttach.timeSheetItemChildHours.text = scheduledShiftUI.workHours

            return toAttach.root
        }

        /**
         * Draws a coloured outline around the view. Its background must be a GradientDrawable, or
         * the cast throws ClassCastException. getDimensionPixelOffset truncates the dimen to whole
         * pixels, so a width of 1.6px gives 1.
         */
        private fun highLightText(view: View, color: Int) {
            val background = view.background as GradientDrawable
            background.setStroke(view.resources.getDimensionPixelOffset(R.dimen.time_sheet_item_high_lighter_width), color)
        }
    }

}
