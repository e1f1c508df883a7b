/*
 * Shows a bottom sheet where the user types a new clock-in PIN and saves it through
 * ClockInPinViewModel. Each edit to the text field is copied into newPin, and the save button
 * sends that value to saveNewPin. The view model's show stream then drives the sheet. Loading
 * marks the save button as activated. Content stops the loading state and, once saveComplete is
 * true, posts a success message and dismisses. Error stops loading and shows a snackbar.
 */
package com.garroto.ui.settings.clockinpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.garroto.utils.extensions.android.snackbarError

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditClockInPinFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: ClockInPinViewModel by viewModel()
    /**
     * This is activity-scoped through Koin, so the success event outlives this sheet after
     * dismiss().
     */
    private val globalState: GlobalStatesViewModel by sharedViewModel()
    /**
     * Holds the latest field text; it stays empty until the user types.
     */
    private var newPin = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // This starts before any observer is attached; only the Content and Error branches call
        // stopLoading.
        startLoading()
        return inflater.inflate(R.layout.settings_edit_clock_in_pin_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.show.observe(viewLifecycleOwner) { viewLce ->
            when(viewLce) {
                is ViewLce.Loading -> {
                    view.findViewById<Button>(R.id.edit_clock_in_pin_save_button).apply {
                        isActivated = true
                    }
                }
                is ViewLce.Content -> {
                    stopLoading()
                    viewLce.content.also {
                        // Content can also arrive without a finished save, and then the sheet
                        // stays open.
                        if (it.saveComplete) {
                            globalState.showSuccessEvent(getString(R.string.settings_clock_in_pin_update_success))
                            dismiss()
                        }
                    }
                }
                is ViewLce.Error -> {
                    stopLoading()
                    // The root view is used as the snackbar anchor so the message shows inside the
                    // sheet.
                    requireView().findViewById<View>(R.id.edit_clock_in_pin_root).apply {
                        snackbarError(viewLce.error).show()
                    }
                }
            }
        }

        val resetBtn = view.findViewById<Button>(R.id.edit_clock_in_pin_save_button)

        view.findViewById<EditText>(R.id.edit_clock_in_pin_edit_pin_field).apply {
            ourAddTextWatcher { s, _, _, _ ->
                newPin = s.toString()
            }
        }
        resetBtn.setOnClickListener {
            // This sends whatever newPin holds, possibly an empty string, with no check made here.
            viewModel.saveNewPin(newPin)
        }

        view.findViewById<View>(R.id.edit_clock_in_pin_cancel_button).apply {
            setOnClickListener {
                // This closes the sheet without saving; any typed PIN is dropped.
                dismiss()
            }
        }

    }
}
