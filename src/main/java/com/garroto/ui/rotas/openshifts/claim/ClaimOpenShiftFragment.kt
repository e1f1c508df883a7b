/*
 * Bottom sheet that shows one open shift from its arguments and lets the user claim it after a
 * confirmation dialog. The claim button opens the dialog. A positive answer asks the view model to
 * claim the shift. The view model's show stream then drives the sheet: an error becomes a
 * snackbar, while content tells the list interaction and closes the sheet. setItemInteraction must
 * be called before a claim can succeed, because the interaction is lateinit and is read on
 * success.
 */
package com.garroto.ui.rotas.openshifts.claim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.ui.customviews.shiftview.ShiftView
import com.garroto.ui.rotas.openshifts.OpenShiftDayItems.RotasOpenShiftUiModel
import com.garroto.ui.rotas.openshifts.OpenShiftsListItemInteraction
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimOpenShiftFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: ClaimOpenShiftViewModel by viewModel()
    private lateinit var openShiftUiModel: RotasOpenShiftUiModel
    private lateinit var listItemInteraction: OpenShiftsListItemInteraction

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.open_shifts_claim_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be present and hold a RotasOpenShiftUiModel, otherwise this cast
        // throws.
        openShiftUiModel = arguments?.getSerializable("Claim Open Shift") as RotasOpenShiftUiModel

        requireView().findViewById<ShiftView>(R.id.open_shifts_shift_view).setShift(openShiftUiModel.openShiftUI)

        requireView().findViewById<TextView>(R.id.open_shifts_claim_subtitle).text =
            getString(
                R.string.claim_open_shift_details_subtitle,
                openShiftUiModel.openShiftUI.location,
                openShiftUiModel.openShiftUI.date
            )

        requireView().findViewById<View>(R.id.open_shifts_claim_shift_button).setOnClickListener { showConfirmDialog() }
        // The click listener is set even when the button is hidden, but only claimable shifts show
        // the button.
        requireView().findViewById<View>(R.id.open_shifts_claim_shift_button).isVisible = openShiftUiModel.isClaimable
        requireView().findViewById<View>(R.id.open_shifts_claim_cancel_button).setOnClickListener { dismiss() }

        viewModel.show.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ViewLce.Error -> {
                    // An errorInt of 0 means the error carries a plain message instead of a string
                    // resource.
                    val errorMessage = if (it.errorInt == 0) it.error else getString(it.errorInt)
                    requireView().findViewById<View>(R.id.open_shifts_claim_root).snackbarError(errorMessage)
                }
                is ViewLce.Content -> {
                    // Throws if setItemInteraction was never called, because the interaction is
                    // lateinit.
                    listItemInteraction.displayClaimSuccess()
                    dismiss()
                }
                else -> Unit
            }
        })
    }

    internal fun showConfirmDialog() {
        showConfirmDialog(
            getString(R.string.claim_open_shift_confirm_message),
            getString(R.string.claim_open_shift_confirm_text)
        ) {
            // Declining the confirmation closes the whole sheet, not only the dialog.
            if (it) {
                viewModel.claimOpenShift(openShiftUiModel.openShiftId, openShiftUiModel.keyGroupDateTimestamp)
            } else {
                dismiss()
            }
        }
    }

    fun setItemInteraction(listItemInteraction: OpenShiftsListItemInteraction) {
        this.listItemInteraction = listItemInteraction
    }

    fun closeDialog() {
        // Allows closing after state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }
}
