/*
 * Dashboard card for clocking in to the current shift. LastAdapter inflates it through the
 * companion Type. Its onBind shows or hides the module by the attendance flag, sets the header and
 * passes the shift to SetClockedInInfoOnDashboardCards. The two setClockedState overloads are tap
 * handlers. Each posts a DetailsForMakingClockingRequest into the shared LiveData and then
 * disables the tapped view.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardCurrentShiftClockInBinding
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.ui.dashboard.DetailsForMakingClockingRequest
import com.garroto.ui.dashboard.GenericShiftDetailsUIModel
import com.garroto.ui.dashboard.SetClockedInInfoOnDashboardCards
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.setTextFromResource

class CurrentShiftClockInModule(
        val currentShiftClockIn: DashBoardListViewModels.ShiftClockingUIModel,
        val context: Context,
        private val clockingCreate: MutableLiveData<DetailsForMakingClockingRequest>,
        val shiftItemTap: (Int) -> Unit
) : StableId {
    override val stableId: Long = 20

    /**
     * Sends the given clocking type together with this card's shift. The one-argument overload
     * below instead always sends CLOCK_IN with a null shift.
     */
    fun setClockedState(view: View, clockingState: ClockingType) {
        clockingCreate.value = DetailsForMakingClockingRequest(clockingState, currentShiftClockIn.shift, view.id)
        view.isEnabled = false
    }

    fun setClockedState(view: View) {
        clockingCreate.value = DetailsForMakingClockingRequest(ClockingType.CLOCK_IN, null, view.id)
        view.isEnabled = false
    }

    companion object
    {
        val binding = Type<DashboardCardCurrentShiftClockInBinding>(R.layout.dashboard_card_current_shift_clock_in)
                .onBind { holder ->
                    val backupShiftInfo : GenericShiftDetailsUIModel? = null
                    val resources = holder.binding.item?.context?.resources
                    val shiftClockInUIModel = holder.binding.item?.currentShiftClockIn
                    // A null item or a null flag counts as not true, so the module is hidden
                    // unless attendance is exactly true.
                    holder.binding.moduleCurrentShiftClockin.visibility = if (shiftClockInUIModel?.accountHasAttendance != true) View.GONE else View.VISIBLE

                    val headerText = holder.binding.root.findViewById<TextView>(R.id.dashboard_header)
                    setTextFromResource(headerText, R.string.dashboard_current_shift_clock_in)

                    SetClockedInInfoOnDashboardCards.Create.setClockInInfoOnDashboardModule(shiftClockInUIModel?.shift ?: backupShiftInfo, holder.binding.root, resources)
                }

    }
}
