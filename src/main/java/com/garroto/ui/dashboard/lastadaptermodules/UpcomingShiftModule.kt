/*
 * Binds the upcoming clock-in card. The companion binding type sets the upcoming header. It then
 * passes the item's shift, the card's root view and the context's resources to
 * SetClockedInInfoOnDashboardCards, which fills in the shift details.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.content.Context
import android.widget.TextView
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardUpcomingClockinBinding
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.ui.dashboard.SetClockedInInfoOnDashboardCards
import com.garroto.utils.setTextFromResource

class UpcomingShiftModule(
        val upcomingShift: DashBoardListViewModels.UpComingShiftUIModel,
        val context: Context,
        val shiftItemTap: ((position: Int) -> Unit)) : StableId {

    /**
     * The id is fixed and differs from the next-shift module's 37, so the adapter keeps the two
     * cards as separate rows.
     */
    override val stableId: Long = 20

    companion object {
        val binding = Type<DashboardCardUpcomingClockinBinding>(R.layout.dashboard_card_upcoming_clockin)
                .onBind {
                    val header = it.binding.root.findViewById<TextView>(R.id.dashboard_header)
                    setTextFromResource(header, R.string.dashboard_upcoming_header)
                    SetClockedInInfoOnDashboardCards.setClockInInfoOnDashboardModule(it.binding.item?.upcomingShift?.shift, it.binding.root, it.binding.item?.context?.resources)
                }
    }

}
