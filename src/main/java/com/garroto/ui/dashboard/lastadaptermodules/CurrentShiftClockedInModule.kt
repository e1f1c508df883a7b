/*
 * Dashboard card for a shift the user is already clocked into, offering break and clock-out
 * actions. The layout's handlers call setBreakState or clockOut. Each posts a request carrying
 * this card's shift and the view id into the shared LiveData, then disables the tapped button. The
 * companion onBind reads the item's ClockedInUIModel. It toggles the start-break and clock-out
 * groups, fills in the shift info, and switches the break button between start and end, showing an
 * HTML-formatted break time while on break.
 */
package com.garroto.ui.dashboard.lastadaptermodules

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.github.nitrico.lastadapter.StableId
import com.github.nitrico.lastadapter.Type
import com.garroto.R
import com.garroto.databinding.DashboardCardCurrentShiftClockedInBinding
import com.garroto.ui.dashboard.DashBoardListViewModels
import com.garroto.ui.dashboard.DetailsForMakingClockingRequest
import com.garroto.ui.dashboard.SetClockedInInfoOnDashboardCards
import com.garroto.ui.dashboard.newclockin.ClockingType
import com.garroto.utils.setTextFromResource

class CurrentShiftClockedInModule(
        var currentShiftClockedIn: DashBoardListViewModels.ClockedInUIModel,
        val context: Context,
        private val clockingCreate: MutableLiveData<DetailsForMakingClockingRequest>,
        val shiftItemTap: (Int) -> Unit
) : StableId {

    /**
     * Read from orderStamp once, at construction. Reassigning currentShiftClockedIn later leaves
     * the id unchanged.
     */
    override val stableId: Long = currentShiftClockedIn.orderStamp

    internal fun createOnBreakString(breakTime:String?): Spanned {
        // The break time is put into the string resource as a format argument. The result is then
        // parsed as HTML in legacy mode, so markup in the resource shows as styled text.
        val stringFromResource = context.resources.getString(R.string.dashboard_module_current_shift_on_break, breakTime)
        val result: Spanned = HtmlCompat.fromHtml(stringFromResource, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return result
    }

    fun setBreakState(view: View) {
        // The same button serves both actions, chosen by showOnBreak. For example, showOnBreak =
        // true sends END_BREAK, matching the end-break label onBind gives the button, and false
        // sends START_BREAK.
        val type =
                if (currentShiftClockedIn.showOnBreak)
                    ClockingType.END_BREAK
                else
                    ClockingType.START_BREAK
        clockingCreate.value = DetailsForMakingClockingRequest(type, currentShiftClockedIn.shift, view.id)
        view.isEnabled = false
    }

    fun clockOut(view: View) {
        clockingCreate.value = DetailsForMakingClockingRequest(ClockingType.CLOCK_OUT, currentShiftClockedIn.shift, view.id)
        view.isEnabled = false
    }

    var view: View? = null

    companion object
    {
        val binding = Type<DashboardCardCurrentShiftClockedInBinding>(R.layout.dashboard_card_current_shift_clocked_in)
                .onBind { holder ->
                    val resources = holder.binding.item?.context?.resources
                    // With no item bound, the rest of onBind is skipped, so a recycled view keeps
                    // the state set by its previous bind.
                    val clockedIn = holder.binding.item?.currentShiftClockedIn ?: return@onBind

                    // The start-break group is shown only when showStartBreak is true.
                    holder.binding.root.findViewById<Group>(R.id.module_current_shift_start_and_spacer).visibility =
                            if (!clockedIn.showStartBreak) View.GONE else View.VISIBLE

                    val headerText = holder.binding.root.findViewById<TextView>(R.id.dashboard_header)
                    setTextFromResource(headerText, R.string.dashboard_current_shift_clock_in)

                    SetClockedInInfoOnDashboardCards.Create.setClockInInfoOnDashboardModule(clockedIn.shift, holder.binding.root, resources)

                    // This is built before the branch even though only the on-break case below
                    // uses it.
                    val onBreakText = holder.binding.item?.createOnBreakString(clockedIn.breakTime)

                    // When showOnBreak is false, the break time is hidden and the button reads
                    // start break again.
                    if (clockedIn.showOnBreak) {
                        // Both branches set the break-time visibility and the button label, so a
                        // recycled card never keeps another item's break state.
                        holder.binding.root.findViewById<TextView>(R.id.module_current_shift_break_time).visibility = View.VISIBLE
                        holder.binding.root.findViewById<TextView>(R.id.module_current_shift_break_time).text = onBreakText
                        setTextFromResource(holder.binding.root.findViewById<Button>(R.id.module_current_shift_break), R.string.dashboard_current_shift_end_break)
                    } else {
                        holder.binding.root.findViewById<TextView>(R.id.module_current_shift_break_time).visibility = View.GONE
                        setTextFromResource(holder.binding.root.findViewById<Button>(R.id.module_current_shift_break), R.string.dashboard_card_start_break_button)
                    }

                    // Setting visibility in both branches matters for the same reason, since
                    // recycled holders keep their last visibility.
                    if (clockedIn.showClockOutButton)
                        holder.binding.root.findViewById<Group>(R.id.module_current_shift_clock_out_and_spacers).visibility = View.VISIBLE
                    else
                        holder.binding.root.findViewById<Group>(R.id.module_current_shift_clock_out_and_spacers).visibility = View.GONE
                }
    }
}
