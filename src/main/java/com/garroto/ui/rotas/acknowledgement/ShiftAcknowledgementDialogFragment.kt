/*
 * Shows the user's unacknowledged shifts in a dialog and acknowledges them in batches. The view
 * model's show stream drives the whole dialog: AcknowledgementData fills the list, and status
 * updates move it from loading, through repeated batches, to dismissal. STARTED_BATCH hides the
 * button, and each BATCH_DONE calls acknowledge() again until FINISHED fires the stored callback
 * and closes the dialog. An error shows the button again and shows a snackbar so the user can
 * retry. The shift data comes in through gotData, and the completion callback must be set before
 * FINISHED arrives, or nothing is notified.
 */
package com.garroto.ui.rotas.acknowledgement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.ui.rotas.allrotas.UnacknowledgedShiftDetails
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShiftAcknowledgementDialogFragment : DialogFragment() {
    internal val viewModel: AcknowledgementViewModel by viewModel()
    private var onAcknowledgeComplete: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.shift_acknowledgement_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With cancelling off, back presses and outside taps do not close the dialog, so the
        // FINISHED status is the only path to dismiss().
        isCancelable = false
        return inflater.inflate(R.layout.shift_acknowledgement_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 90% of the screen in each direction; for example, a 1080 by 2400 px
        // screen gives a 972 by 2160 px dialog.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels*0.9).toInt(), (resources.displayMetrics.heightPixels*0.9).toInt())
        // onStart can run many times, for example after returning from the background, and this
        // guard stops a second observer from being added and handling every emission twice.
        if (!viewModel.show.hasObservers()) viewModel.show.observe(this, Observer {
            when (it){
                is ViewLce.Content -> {
                    when (it.content){
                        is AcknowledgementViewModels.AcknowledgementData -> {
                            showShifts(it.content.shifts)
                        }
                        is AcknowledgementViewModels.AcknowledgmentStatus -> {
                            processAcknowledementStatus(it.content.status)
                        }
                    }
                }
                is ViewLce.Error -> {
                    showError(it.error)
                }
                is ViewLce.Loading -> {
                    // Loading only shows the spinner here; the button stays as it is until
                    // STARTED_BATCH or an error changes it.
                    requireView().findViewById<View>(R.id.acknowledgnment_loading).visibility = View.VISIBLE
                }
            }
        })
        val acknowledgeButton = requireView().findViewById<View>(R.id.acknowledgeButton)
        // Each onStart sets a new listener that replaces the old one, so a tap starts one
        // acknowledge() call.
        acknowledgeButton.setOnClickListener { viewModel.acknowledge() }
    }

    private fun showShifts(shifts: List<UnacknowledgedShiftDetails>) {
        requireView().findViewById<View>(R.id.acknowledgnment_loading).visibility = View.GONE
        // Bring the header into focus so the dialog starts at the top
        val headerParent = requireView().findViewById<NestedScrollView>(R.id.shift_acknowledgement_header).parent
        headerParent.requestChildFocus(requireView().findViewById<View>(R.id.shift_acknowledgement_header), requireView().findViewById(R.id.shift_acknowledgement_header))
        val list = requireView().findViewById<RecyclerView>(R.id.shift_acknowledgement_list)
        // Every AcknowledgementData emission builds a new adapter over the given list and does not
        // update the old adapter.
        list.adapter = ShiftAcknowledgementAdapter(shifts, requireContext())
    }

    private fun processAcknowledementStatus(status: AcknowledgementViewModels.AcknowledgementStatus) {
        when (status) {
            AcknowledgementViewModels.AcknowledgementStatus.FINISHED -> {
                onAcknowledgeComplete?.invoke()
                dismiss()
            }
            AcknowledgementViewModels.AcknowledgementStatus.STARTED_BATCH -> {
                requireView().findViewById<View>(R.id.acknowledgeButton).visibility = View.GONE
                requireView().findViewById<View>(R.id.acknowledgnment_loading).visibility = View.VISIBLE
            }
            // When a batch completes, the fragment asks for the next one, so the loop runs until
            // the view model reports FINISHED.
            AcknowledgementViewModels.AcknowledgementStatus.BATCH_DONE -> viewModel.acknowledge()
            else -> {}
        }
    }

    private fun showError(message: String) {
        requireView().findViewById<View>(R.id.acknowledgnment_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.acknowledgeButton).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.shift_acknowledgement_root).snackbarError(message).show()
    }

    /**
     * Forwards the raw service shifts to the view model; the list on screen only appears once the
     * view model emits AcknowledgementData.
     */
    fun gotData(data: List<ServiceShiftExpanded>) {
        viewModel.setData(data)
    }

    /**
     * The callback is held in a plain field, so it is not restored if the system recreates the
     * fragment, and it runs only on FINISHED, just before dismiss().
     */
    fun setOnAcknowledgeComplete(onComplete: () -> Unit) {
        onAcknowledgeComplete = onComplete
    }
}
