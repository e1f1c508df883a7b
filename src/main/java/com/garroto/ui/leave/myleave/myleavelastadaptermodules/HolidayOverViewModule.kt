/*
 * Wraps a holiday overview UI model so the list adapter can bind it to the holiday item layout.
 * Every instance reports the same fixed stable ID.
 */
package com.garroto.ui.leave.myleave.myleavelastadaptermodules

import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.ModuleHolidayItemBinding
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

class HolidayOverViewModule(val uiModel: MyLeaveListUiModels.LeaveListItemHolidayOverviewUiModel) :
    StableId {
    override val stableId: Long = 2

    companion object {
        val binding = Type<ModuleHolidayItemBinding>(R.layout.module_holiday_item)
    }
}
