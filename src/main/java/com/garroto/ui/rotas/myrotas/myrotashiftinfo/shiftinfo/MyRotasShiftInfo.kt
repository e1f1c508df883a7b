/*
 * Shows one shift's details in a bottom-sheet layout, built from a serialized shift UI object
 * passed in the arguments. Each action row is shown or hidden based on that object's flags and on
 * whether the shift has started. Button clicks go to the parent fragment, which must implement
 * ShiftInfoInteraction. Swaps awaiting this user's reply get a child reply fragment. A reply that
 * comes back through SwapReplyInteraction is saved by the view model, and the parent refreshes
 * once that job completes.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import com.garroto.R
import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwapView
import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwaps
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.ShiftUnavailability
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.ShiftInfoInteraction
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import com.garroto.ui.rotas.replytoswap.ShiftSwapReplyFragment
import com.garroto.utils.addChildFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRotasShiftInfo : Fragment(), SwapReplyInteraction {
    private val viewModel: MyRotaShiftInfoViewModel by viewModel()

    /**
     * Set in onAttach, so the click listeners and repliedToSwap can use it once the fragment is
     * attached.
     */
    lateinit var shiftInfoInteraction: ShiftInfoInteraction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.my_rota_shift_info_bottom_sheet, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Only the parent fragment is checked, not the activity; a ClassCastException is
            // rethrown as a RuntimeException.
            shiftInfoInteraction = parentFragment as ShiftInfoInteraction
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold the shift UI under key "0"; without it this cast fails before
        // any view is filled.
        val ui = arguments?.getSerializable("0") as MyRotasListDayEvents.MyRotasShiftUI
        // The day key goes to the view model before any other view model call here.
        viewModel.setKey(ui.keyDayStartTimeStamp)
        requireView().findViewById<ShiftView>(R.id.my_rota_shift_detail).setShift(ui.shiftDetailUI)
        // With a location the header uses the combined location/date string resource; otherwise it
        // shows the date alone.
        if (ui.shiftDetailUI.location != null) {
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text = resources.getString(
                R.string.attendance_info_location_date_header, ui.shiftDetailUI.location, ui.shiftDetailUI.date)
        } else {
            requireView().findViewById<TextView>(R.id.my_rota_shift_info_location_header_date).text = ui.shiftDetailUI.date
        }
        val clock = view.findViewById<View>(R.id.my_rota_clock_in_button)
        // If clockInRequestDetail is null, the click does nothing even while the button is
        // visible.
        clock.setOnClickListener { ui.clockInRequestDetail?.let { shiftInfoInteraction.clockIn(it) } }
        clock.visibility = if (ui.canTheUserClockIn) View.VISIBLE else View.GONE
        // Divider 1 can be hidden here or by the unavailability check below; either condition is
        // enough.
        if (ui.isEmployeesCanSeeOnlySelfEnabled) {
            requireView().findViewById<View>(R.id.my_rota_show_in_all_rotas).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_rota_shift_edit_divider1).visibility = View.GONE
        }
        // The swap row shows only if swaps are enabled, the user is not limited to their own
        // shifts and the shift has not started; e.g. enabled, not limited, not started keeps it
        // visible.
        if (!ui.isShiftSwapsEnabled || ui.isEmployeesCanSeeOnlySelfEnabled || viewModel.hasShiftStarted(ui.startTimeStamp)) {
            requireView().findViewById<View>(R.id.my_rota_request_shift_swap).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_rota_shift_edit_divider2).visibility = View.GONE
        }
        if (!ui.isUnavailabilityRequestsEnabled || viewModel.hasShiftStarted(ui.startTimeStamp)) {
            requireView().findViewById<View>(R.id.my_rota_request_unavailability).visibility = View.GONE
            requireView().findViewById<View>(R.id.my_rota_shift_edit_divider1).visibility = View.GONE
        }
        view.findViewById<View>(R.id.my_rota_show_in_all_rotas).setOnClickListener {
            shiftInfoInteraction.showInAllRotas(ui.keyDayStartTimeStamp)
        }
        view.findViewById<View>(R.id.my_rota_shift_info_close).setOnClickListener { shiftInfoInteraction.dismiss() }
        requireView().findViewById<View>(R.id.my_rota_request_shift_swap).setOnClickListener { shiftInfoInteraction.requestShiftSwap() }
        requireView().findViewById<View>(R.id.my_rota_request_unavailability).setOnClickListener { shiftInfoInteraction.requestUnavailability() }
        // Swap history and reply prompts appear only when swap details exist; unavailability is
        // handled separately just below.
        ui.swapDetails?.let {
            view.findViewById<RotaShiftSwapView>(R.id.my_rota_swap_history).setHistory(RotaShiftSwaps(ui.shiftSwapsRequireAdmin, it))
            acceptOrDeclineSwap(it)
        }
        ui.unavailability?.let { showUnavailabilityState(it) }
    }

    /**
     * The text and tint colour come from resource ids held in the unavailability object.
     */
    private fun showUnavailabilityState(unavailability: ShiftUnavailability) {
        requireView().findViewById<View>(R.id.my_rota_unavailable_shift_img).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.my_rota_unavailable_shift_txt).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.my_rota_unavailable_shift_txt).text = resources.getString(unavailability.text)
        ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.my_rota_unavailable_shift_img), ColorStateList
            .valueOf(ContextCompat.getColor(requireContext(), unavailability.color)))
    }

    /**
     * Offers a reply only for swaps requested by someone else, still in REQUESTED state, not yet
     * approved by this user and with a non-null id. The converted id only gates the step; the
     * whole item is passed to the reply fragment under key "1".
     */
    private fun acceptOrDeclineSwap(list: List<MyRotasSwapDetail>) {
        for (item in list) {
            if (!item.requestedByMe && item.state == ShiftSwap.REQUESTED && !item.swapApprovedByUser) {
                item.shiftSwapId?.toInt()?.let {
                    /**
                     * Allows user to approve or decline swap
                     * */
                    addChildFragment(ShiftSwapReplyFragment().apply { arguments = Bundle().apply { putSerializable("1", item) } },
                        R.id.my_rota_shift_swap_reply)
                }
            }
        }
    }

    /**
     * A reply with a null accepted value is ignored; otherwise it is saved, and each job the
     * update LiveData emits triggers a parent refresh when it completes.
     */
    override fun repliedToSwap(reply: ReplyShiftSwapViewModel.SwapReplyModel) {
        if (reply.accepted != null) {
            viewModel.updateDatabase(reply)
            viewModel.update.observe(viewLifecycleOwner) { job ->
                job.invokeOnCompletion { shiftInfoInteraction.refresh() }
            }
        }
    }
}
