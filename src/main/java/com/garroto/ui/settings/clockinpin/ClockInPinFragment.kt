/*
 * Shows the user's current clock-in PIN in a bottom sheet and lets them cancel or go on to edit
 * it. The view model's show stream drives the screen. Loading shows the loader. Content writes the
 * PIN text. Error hands the message to the activity-wide global state and closes the sheet. The
 * change button opens EditClockInPinFragment and then dismisses this sheet.
 */
package com.garroto.ui.settings.clockinpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.show
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClockInPinFragment : BaseBottomSheetDialogFragment() {

    private val viewModel by viewModel<ClockInPinViewModel>()
    /**
     * Scoped to the host activity, so the error message it receives is still handled after this
     * sheet is dismissed.
     */
    private val globalState by sharedViewModel<GlobalStatesViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.settings_clock_in_pin_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        viewModel.show.observe(viewLifecycleOwner, Observer {showLce ->
            when(showLce) {
                is ViewLce.Content -> updatePinText(showLce.content.currentPin)
                is ViewLce.Loading -> showLoading()
                is ViewLce.Error -> {
                    // Hides the loader and re-enables the change button before the error is
                    // reported and the sheet closes.
                    hideLoading()
                    globalState.showErrorMessage(showLce.error)
                    dismiss()
                }
            }
        })

        view.findViewById<View>(R.id.settings_clock_in_pin_cancel_button).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.settings_clock_in_pin_change_pin_button).setOnClickListener {
            // The edit sheet is shown on the activity before this one dismisses itself.
            EditClockInPinFragment().show(requireActivity())
            dismiss()
        }
    }

    private fun updatePinText(pinString: String) {
        hideLoading()
        view?.findViewById<TextView>(R.id.settings_clock_in_pin_pin_text)!!.text = pinString
        // The placeholder means no PIN is set, so the button is relabelled to offer setting one;
        // nothing here restores the original label.
        if (pinString == NULL_PIN_PLACEHOLDER) {
            view?.findViewById<Button>(R.id.settings_clock_in_pin_change_pin_button)!!.text = getString(R.string.settings_clock_in_pin_set_pin)
        }
    }

    private fun showLoading() {
        view?.findViewById<GarroToSecondaryLoader>(R.id.settings_clock_in_pin_loader)!!.showLoading()
    }

    private fun hideLoading() {
        // The change button is enabled only here, when Content or Error arrives.
        view?.findViewById<Button>(R.id.settings_clock_in_pin_change_pin_button)!!.isEnabled = true
        view?.findViewById<GarroToSecondaryLoader>(R.id.settings_clock_in_pin_loader)!!.removeLoading()
    }

}
