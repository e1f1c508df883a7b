/*
 * Wraps a date item as a LastAdapter row that reuses the item's stable id and binds the
 * total-hours layout through the shared Type in its companion object.
 */
package com.garroto.ui.timesheets.lastadaptermodules

import android.content.Context
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleTimeSheetItemTotalHoursBinding
import com.garroto.ui.timesheets.models.TimeSheetListDateItemUI
import com.garroto.ui.timesheets.models.TotalHoursPaidUI

class TimeSheetItemTotalHoursPaidModule(val timeSheetUIModel : TimeSheetListDateItemUI, val context: Context) : StableId {
    override val stableId: Long = timeSheetUIModel.stableId

    companion object {
        val binding = Type<ModuleTimeSheetItemTotalHoursBinding>(R.layout.module_time_sheet_item_total_hours)
    }

    /**
     * This is read once, at construction, from the first child, so an empty children list or a
     * first child that is not a TotalHoursPaidUI throws here.
     */
    val totalHours = (timeSheetUIModel.children.first() as TotalHoursPaidUI).totalHours
}
