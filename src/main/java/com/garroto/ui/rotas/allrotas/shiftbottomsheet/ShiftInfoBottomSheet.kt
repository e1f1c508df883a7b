/*
 * Shows one rota shift in a bottom sheet, driven by a single view model observer. The shift
 * details arrive serialized in the arguments and are handed to the view model once the view
 * exists. Each content state then draws one part of the sheet: the main shift panel, the swap
 * history list, or a child reply fragment for a swap awaiting an answer. Loading and error states
 * toggle the loader and show a snackbar. After a reply, repliedToSwap clears the history and the
 * child back stack and asks the view model to reload, so the same observer redraws the sheet.
 * setShiftInteraction must be called before the close button is tapped.
 */
package com.garroto.ui.rotas.allrotas.shiftbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwapView
import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwaps
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.rotas.allrotas.AllRotasUiModels
import com.garroto.ui.rotas.allrotas.ShiftDisplayInteraction
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.SwapReplyInteraction
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import com.garroto.ui.rotas.replytoswap.ShiftSwapReplyFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.addChildFragment
import com.garroto.utils.extensions.android.snackbarError
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShiftInfoBottomSheet :
    BaseBottomSheetDialogFragment(),
    SwapReplyInteraction
{

    // Koin scopes this view model to the sheet itself, so its shift state lives only as long as
    // the sheet does.
    private val viewModelAllRotas by viewModel<AllRotasShiftInfoBottomSheetViewModel>()
    // Unset until setShiftInteraction runs; reading it before then throws, and it is read when the
    // close button is tapped.
    private lateinit var shiftInteraction: ShiftDisplayInteraction


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_rotas_shift_info_bottom_sheet, container, false)
    }

    fun setShiftInteraction(shiftInteraction: ShiftDisplayInteraction) {
        this.shiftInteraction = shiftInteraction
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the arguments are missing or hold another type under this key, so
        // callers must always supply the shift details.
        val shiftInfo = arguments?.getSerializable("allRotasShiftInfo") as AllRotasUiModels.ShiftDetails

        // Set before the observer is attached, so it is already in place when the first state
        // arrives.
        handleLoading = true
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed, and
        // each Content state is routed to exactly one drawing method.
        viewModelAllRotas.show.observe(viewLifecycleOwner, {
            when (it) {
                is ViewLce.Content -> {
                    stopLoading()

                    when (it.content) {
                        is AllRotasShiftInfoBottomSheetViewModel.ShiftInfoDisplay.MainView ->
                            showShift(it.content.main)
                        is AllRotasShiftInfoBottomSheetViewModel.ShiftInfoDisplay.SwapsView ->
                            showSwaps(it.content.swaps)
                        is AllRotasShiftInfoBottomSheetViewModel.ShiftInfoDisplay.SwapReplyView ->
                            acceptOrDeclineSwap(it.content.swapDetail)
                    }
                }
                is ViewLce.Loading -> startLoading()
                is ViewLce.Error -> {
                    stopLoading()
                    requireView().findViewById<View>(R.id.all_rotas_shift_info_root).snackbarError(it.error)
                }
            }
        })

        // Runs after the observer is attached, so the states this call produces reach the code
        // above.
        viewModelAllRotas.initialiseWithShiftInfo(shiftInfo)

    }

    private fun showShift(shiftInfo: AllRotasUiModels.ShiftDetails) {

        val detailsShiftView = requireView().findViewById<ShiftView>(R.id.all_rotas_shift_view)

        detailsShiftView.setShift(shiftInfo.shift)
        requireView().findViewById<TextView>(R.id.all_rotas_shift_info_location_header_date).text =
                resources.getString(
                        R.string.generic_location_date_header,
                        shiftInfo.shift.location,
                        shiftInfo.shift.date
                )

        requireView().findViewById<TextView>(R.id.all_rotas_shift_info_location_header_date).text =
                resources.getString(
                        R.string.generic_location_date_header,
                        shiftInfo.shift.location,
                        shiftInfo.shift.date
                )

        // Closing first passes the shift start date to the interaction and then dismisses the
        // sheet.
        requireView().findViewById<View>(R.id.all_rotas_shift_info_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                shiftInteraction.positionToDate(shiftInfo.shiftStartDate)
                dismiss()
            }
        })
    }

    private fun showSwaps(shiftSwaps: RotaShiftSwaps) {

        val swapHistoryView =
                requireView().findViewById<RotaShiftSwapView>(R.id.all_rotas_swap_history)


        swapHistoryView.setHistory(shiftSwaps)
    }

    private fun acceptOrDeclineSwap(swapDetail: MyRotasSwapDetail?) {

        // A null detail means there is no swap to answer, so no reply fragment is added and the
        // frame stays empty.
        if(swapDetail != null) {
            val bundle = Bundle().apply {
                // The swap is stored as the reply fragment's arguments under the key "1".
                putSerializable("1", swapDetail)
            }
            val shiftSwapReplyFragment = ShiftSwapReplyFragment().apply {
                arguments = bundle
            }

            addChildFragment(
                    shiftSwapReplyFragment,
                    R.id.all_rotas_swap_reply_frame
            )
        }
    }

    // Called once a swap reply has been sent; it resets the swap part of the sheet before
    // reloading it.
    override fun repliedToSwap(reply: ReplyShiftSwapViewModel.SwapReplyModel) {
        val swapHistoryHistory =
                requireView().findViewById<RotaShiftSwapView>(R.id.all_rotas_swap_history)


        val history = swapHistoryHistory.findViewById<LinearLayout>(R.id.garroto_shift_swap_history_list)
        // findViewById returns null when the list is not found, in which case nothing is cleared;
        // clearing first keeps old rows from staying next to the reloaded history.
        history?.removeAllViews()

        // remove the reply fragments before reloading the shift
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        // popBackStack is asynchronous, so the count is read once before the loop rather than
        // checked on each pass; two stacked reply fragments queue two pops.
        for (i in 0 until backStackEntryCount) {
            childFragmentManager.popBackStack()
        }

        // The reload emits new states through the view model, and the observer set up in
        // onViewCreated redraws the sheet from them.
        viewModelAllRotas.refreshShift()



    }

    fun closeDialog(){
        // Dismisses the sheet even after its state has been saved, a point at which a plain
        // dismiss would throw.
        dismissAllowingStateLoss()
    }
}
