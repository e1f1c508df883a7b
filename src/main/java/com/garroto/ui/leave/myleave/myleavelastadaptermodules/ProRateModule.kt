/*
 * Wraps a pro-rate notice UI model so the list adapter can bind it to the pro-rate card layout.
 * Every instance reports the same fixed stable ID.
 */
package com.garroto.ui.leave.myleave.myleavelastadaptermodules

import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.MyLeaveCardProRateBinding
import com.garroto.ui.leave.myleave.myleaveuimodelcreators.MyLeaveListUiModels

class ProRateModule(val uiModel: MyLeaveListUiModels.LeaveListItemProRateUiModel) :
    StableId {
    override val stableId: Long = 3

    companion object {
        val binding = Type<MyLeaveCardProRateBinding>(R.layout.my_leave_card_pro_rate)
    }
}
