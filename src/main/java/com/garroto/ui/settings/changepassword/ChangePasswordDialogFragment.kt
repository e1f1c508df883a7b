/*
 * Copies the current, new and retyped passwords from three text fields into fragment fields, and
 * on save passes them to the view model. The view model's LCE stream is observed with the view
 * lifecycle owner and drives three outcomes: loader dots, dismissal with a shared success message,
 * or an error snackbar. A forgotten-password button opens a confirmation dialog whose positive
 * button asks the view model for a password reset.
 */
package com.garroto.ui.settings.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.garroto.R
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.base.BaseBottomSheetDialogFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.loadinguis.GarroToSecondaryLoader
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordDialogFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: ChangePasswordViewModel by viewModel()
    /**
     * Scoped to the host activity rather than this sheet, so the success event can still be shown
     * after the sheet is dismissed.
     */
    private val globalState: GlobalStatesViewModel by sharedViewModel()

    /**
     * These mirror the three fields and are read only when save is clicked; no check for empty or
     * mismatched values happens in this class before the call.
     */
    private var currentPassword: String = ""
    private var newPassword: String = ""
    private var retypedPassword: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.change_password_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.show.observe(this.viewLifecycleOwner) { lce ->
            when (lce) {
                is ViewLce.Content -> {
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.change_password_loading_dots)
                        .removeLoading()
                    // Only PasswordCallSuccess is acted on; any other content just hides the
                    // loader and leaves the sheet open.
                    when (val lceContent = lce.content) {
                        is PasswordUiModel.PasswordCallSuccess -> {
                            dismiss()
                            // Dismiss comes first, and the message goes through the
                            // activity-scoped state rather than this sheet's views.
                            globalState.showSuccessEvent(successMessage = lceContent.message)
                        }
                    }
                }
                is ViewLce.Loading -> {
                    // Each Loading emission calls showLoading on the same dots view that Content
                    // and Error later clear.
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.change_password_loading_dots)
                        .showLoading()
                }
                is ViewLce.Error -> {
                    requireView().findViewById<GarroToSecondaryLoader>(R.id.change_password_loading_dots)
                        .removeLoading()
                    // The snackbar anchors to the wrapper inside the sheet, so the sheet stays
                    // open for another attempt.
                    val rootView = requireView().findViewById<View>(R.id.change_password_wrapper)
                    rootView.snackbarError(lce.error)
                }
            }
        }

        // Fields hold "" whenever their text is blank.
        requireView().findViewById<EditText>(R.id.change_password_current_password_field)
            .ourAddTextWatcher { s: CharSequence?, _: Int, _: Int, _: Int ->
                currentPassword = if (s != null && !s.isBlank()) s.toString() else ""
            }

        requireView().findViewById<EditText>(R.id.change_password_new_password_field)
            .ourAddTextWatcher { s: CharSequence?, _: Int, _: Int, _: Int ->
                newPassword = if (s != null && !s.isBlank()) s.toString() else ""
            }

        requireView().findViewById<EditText>(R.id.change_password_re_type_password_field)
            .ourAddTextWatcher { s: CharSequence?, _: Int, _: Int, _: Int ->
                retypedPassword = if (s != null && !s.isBlank()) s.toString() else ""
            }

        requireView().findViewById<View>(R.id.change_password_forgotten_password_button)
            .setOnClickListener {
                displayResetConfirm()
            }

        requireView().findViewById<View>(R.id.change_password_save_button)
            .setOnClickListener {
                // This sends whatever the watchers last stored, so a field that was never edited
                // sends "".
                viewModel.requestSaveNewPassword(
                    currentPass = currentPassword,
                    newPass = newPassword,
                    reTypePass = retypedPassword
                )
            }

        requireView().findViewById<View>(R.id.change_password_cancel_button)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * This builds and shows the confirmation on top of the change-password sheet, which is not
     * dismissed here.
     */
    private fun displayResetConfirm() = MaterialDialog(
        windowContext = requireContext()
    ).apply {
        title(res = R.string.change_password_confirm_dialog_title)
        message(res = R.string.change_password_confirm_dialog_content)
        positiveButton(res = R.string.change_password_confirm_dialog_pos_button) {
            // Only this button triggers the reset request, and it neither dismisses the sheet nor
            // shows feedback directly.
            viewModel.requestResetPassword()
        }
        // No callback is passed, so pressing it only closes the confirmation.
        neutralButton(res = R.string.generic_cancel_title)
        show()
    }
}
