/*
 * Binds the dashboard's next-shift card. Each module instance carries the next-shift UI model, a
 * context for resources, and a LiveData that receives clocking requests. When the adapter binds
 * the card, the shared binding type in the companion object reads everything from the binding's
 * item: it sets the header, passes the shift details to SetClockedInInfoOnDashboardCards, and then
 * shows or hides the two buttons from flags on the UI model. setClockedState is separate from
 * binding and sends a clock-in request to whatever observes the LiveData.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardNextShiftBinding
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.ui.dashboard.DetailsForMakingClockingRequest
import com.garroto.ui.dashboard.SetClockedInInfoOnDashboardCards
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.setTextFromResource
import java.util.Locale

class NextShiftModule(
        val dashBoardListViews: DashBoardListViewModels.NextShiftUIModel,
        val context: Context,
        private val clockingCreate: MutableLiveData<DetailsForMakingClockingRequest>,
        val shiftItemTap: ((position: Int) -> Unit)
) : StableId {

    /**
     * Assigns a new CLOCK_IN request to the LiveData, which notifies active observers every time,
     * even when an equal request was set before. Because it assigns the value directly, it must be
     * called on the main thread.
     */
    fun setClockedState() {
        clockingCreate.value = DetailsForMakingClockingRequest(ClockingType.CLOCK_IN)
    }

    /**
     * The id is fixed rather than taken from the shift, so the adapter treats any next-shift card
     * as the same row across list updates.
     */
    override val stableId: Long = 37

    /**
     * Resolved once, when the module is built, from the context passed in.
     */
    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.dashboard_shift_line)

    companion object {
        val binding = Type<DashboardCardNextShiftBinding>(R.layout.dashboard_card_next_shift)
                .onBind {
                    // The item is this module, set on the binding. Its context's resources supply
                    // both the shift details and the button text.
                    val dashboardListViewModel = it.binding.item?.dashBoardListViews
                    val nextShift = dashboardListViewModel?.shift
                    val resources = it.binding.item?.context?.resources
                    val header = it.binding.root.findViewById<TextView>(R.id.dashboard_header)
                    setTextFromResource(header, R.string.dashboard_next_shift_header)
                    SetClockedInInfoOnDashboardCards.setClockInInfoOnDashboardModule(
                            nextShift,
                            it.binding.root,
                            resources
                    )

                    // The button shows only when the model allows clocking in without a shift.
                    // GONE, unlike INVISIBLE, means the hidden button takes up no space.
                    it.binding.root.findViewById<Button>(R.id.module_next_shift_clock_in_with_out_shift).visibility = if (dashboardListViewModel?.clockInWithOutShift!!) View.VISIBLE else View.GONE
                    it.binding.root.findViewById<Button>(R.id.module_next_shift_clock_in_after_btn).visibility = if (dashboardListViewModel.accountHasAttendance) View.VISIBLE else View.GONE
                    // The early clock-in time is lowercased with the device's default locale
                    // before it is formatted into the string. The text is set even when the button
                    // is hidden.
                    it.binding.root.findViewById<Button>(R.id.module_next_shift_clock_in_after_btn).text = resources?.getString(R.string.dashboard_shift_clock_in, dashboardListViewModel.earlyClockInTime.lowercase(Locale.getDefault()))
                }



    }

}
