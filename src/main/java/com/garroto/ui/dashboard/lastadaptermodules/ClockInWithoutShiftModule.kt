/*
 * Dashboard list card for clocking in without a shift. LastAdapter inflates it through the
 * companion Type. Its tap handler posts a CLOCK_IN request with a null shift and the tapped view's
 * id into the shared LiveData.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardClockInWithoutShiftBinding
import com.garroto.ui.dashboard.DetailsForMakingClockingRequest
import com.garroto.ui.dashboard.newclockin.ClockingType

class ClockInWithoutShiftModule(private val clockingCreate: MutableLiveData<DetailsForMakingClockingRequest>) : StableId {
    /**
     * A constant id, so every instance of this card reports the same id.
     */
    override val stableId: Long = 0

    fun setClockedState(view: View) {
        clockingCreate.value = DetailsForMakingClockingRequest(ClockingType.CLOCK_IN, null, view.id)
        // Disabling the view stops a second tap from posting a duplicate request.
        view.isEnabled = false
    }

    companion object
    {
        val binding = Type<DashboardCardClockInWithoutShiftBinding>(R.layout.dashboard_card_clock_in_without_shift)
    }
}
