/*
 * Runs a login screen that switches between a login panel, a two-factor panel and two password
 * reset panels inside one layout by changing view visibility with animated transitions. User
 * actions call into LoginViewModel, and the fragment observes its show stream of ViewLce Loading,
 * Content or Error states to lock or unlock inputs, show snackbar errors and pick the next panel.
 * An AUTHORIZED status reveals the two-factor panel, UNAUTHORIZED asks for a user level check, and
 * a completed level check returns RESULT_OK to the host activity and closes it. All listeners are
 * set in onViewCreated, and every helper relies on requireView, so they must run only while the
 * view exists.
 */
package com.garroto.ui.login

import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.garroto.R
import com.garroto.ui.login.LoginViewModel.AuthStatus
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourAddTextWatcher
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.hideKeyboard
import kotlinx.android.synthetic.main.fragment_login.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment() {

    /**
     * Koin resolves the view model lazily on first access and scopes it to this fragment, so it
     * survives view recreation.
     */
    private val viewModel: LoginViewModel by viewModel()

        /**
         * Only inflates; passing false for attachToRoot leaves attaching the view to the fragment
         * manager.
         */
        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The login button and the two-factor continue button both call postLoginCredentials, so a
        // single Credentials path carries the code whenever one has been entered.
        requireView().loginLoginButton.setOnClickListener {
            postLoginCredentials()
        }

        // Observing with viewLifecycleOwner ties delivery to the view, so the requireView calls
        // below do not run after the view is destroyed.
        viewModel.show.observe(viewLifecycleOwner) {
            when (it) {
                is ViewLce.Content -> {
                    // Runs before the content is dispatched, so inputs are unlocked even when the
                    // next step hides the login panel or finishes the activity.
                    removeLoading()
                    when (val content = it.content) {
                        is LoginUiModels.AuthStatusModel -> {
                            when (content.status) {
                                AuthStatus.AUTHORIZED -> {
                                    displayTwoFactorField()
                                }
                                AuthStatus.UNAUTHORIZED -> {
                                    // No error is shown for this status; the level check's
                                    // LevelCheckComplete result is what closes the screen, and
                                    // statuses not listed fall through to the empty else.
                                    viewModel.requestUserLevelCheck()
                                }
                                AuthStatus.PASSWORD_RESET_ACCEPTED -> {
                                    passwordResetAccepted()
                                }
                                else -> {}
                            }
                        }
                        is LoginUiModels.LevelCheckComplete -> {
                            // The result is set before finish so the calling activity receives
                            // RESULT_OK.
                            requireActivity().setResult(RESULT_OK)
                            requireActivity().finish()
                        }
                    }
                }
                is ViewLce.Loading -> {
                    showLoading()
                }
                is ViewLce.Error -> {
                    removeLoading()
                    // Unlocks the inputs first so the user can correct the form after reading the
                    // snackbar.
                    showErrorMessage(it.error)
                }
            }
        }

        requireView().loginForgotPassword.setOnClickListener {
            passwordResetScreenOne()
        }

        requireView().loginSignInWithNewPassword.setOnClickListener {
            returnToLoginFromPasswordReset()
        }

        // goBack is a property initialised when the fragment is constructed, so it already exists
        // here; it also clears the two-factor code and restores the login panel and login button.
        requireView().loginCancelButton.setOnClickListener(goBack)

        requireView().loginCheckYourEmail.setOnClickListener(goBack)
        requireView().loginCloseButton.setOnClickListener(goBack)

        // Sets the starting state: both reset panels hidden and cancel INVISIBLE, which keeps its
        // space in the layout, while the two-factor panel keeps its layout visibility.
        requireView().login_reset_password_screen_one.visibility = View.GONE
        requireView().login_reset_password_screen_two.visibility = View.GONE
        requireView().loginCancelButton.visibility = View.INVISIBLE
        requireView().login_two_factor_view.findViewById<TextView>(R.id.two_factor_close_btn).setOnClickListener(goBack)


        // The chain yields null if the context, clipboard service or primary clip is missing, and
        // in that case the elvis shows the clipboard error; a pasted six-character code also
        // triggers the text watcher below.
        requireView().login_two_factor_view.findViewById<TextView>(R.id.two_factor_paste_code_btn).setOnClickListener {
            context?.let {
                ContextCompat.getSystemService(it, ClipboardManager::class.java)?.let { cm ->
                    cm.primaryClip?.let { pc ->
                        pc.getItemAt(0)?.let { item ->
                            requireView().login_two_factor_view.findViewById<EditText>(R.id.two_factor_code_field).setText(item.text)
                        }
                    }
                }
            } ?: showErrorMessage(getString(R.string.two_factor_clipboard_error))
        }

        // Submit automatically once six characters have been entered
        requireView().login_two_factor_view.findViewById<EditText>(R.id.two_factor_code_field).ourAddTextWatcher({
            // Only an exact length of 6 submits, so a 5- or 7-character entry waits for a manual
            // tap on continue.
            if (it?.length == 6) {
                requireView().login_two_factor_view.findViewById<Button>(R.id.two_factor_continue_btn).callOnClick()
                hideKeyboard()
            }
        })

        requireView().login_two_factor_view.findViewById<Button>(R.id.two_factor_continue_btn).setOnClickListener {
            postLoginCredentials()
        }

        // Returning true consumes the GO action after it forwards to the login button; any other
        // action returns false so the keyboard handles it normally.
        requireView().loginPasswordField.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    hideKeyboard()
                    requireView().loginLoginButton.callOnClick()
                    true
                }
                else -> {
                    false
                }
            }
        }



        // If the reset layout, field or text is null, the listener returns without a request; an
        // empty string is still sent.
        requireView().loginRequestPasswordButton.setOnClickListener {
            viewModel.requestResetPassword(
                this@LoginFragment.view?.loginPasswordResetFormLayout?.loginResetEmailField?.text?.toString() ?: return@setOnClickListener
            )
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun postLoginCredentials() {
        // A blank or whitespace-only code becomes null, so the first submit from the login panel
        // sends no code; a non-blank code is sent untrimmed.
        val maybeTwoFactor =
            if (requireView().login_two_factor_view.findViewById<EditText>(R.id.two_factor_code_field).text.isNullOrBlank()) {
                null
            } else {
                requireView().login_two_factor_view.findViewById<EditText>(R.id.two_factor_code_field).text.toString()

            }
        val password = requireView().loginPasswordField.text.toString()
        val email = requireView().loginEmailField.text.toString()
        viewModel.login(LoginViewModel.Credentials(email, password, maybeTwoFactor))

    }

    private fun displayTwoFactorField() {
        // beginDelayedTransition has to come before the visibility changes so that they animate.
        TransitionManager.beginDelayedTransition(requireView().loginFragment)
        requireView().login_login_screen.visibility = View.GONE
        // The login button is hidden because the two-factor panel submits through its own continue
        // button.
        requireView().loginLoginButton.visibility = View.GONE
        requireView().login_two_factor_view.visibility = View.VISIBLE
    }

    private fun passwordResetScreenOne() {
        TransitionManager.beginDelayedTransition(requireView().loginFragment)
        requireView().login_login_screen.visibility = View.GONE
        requireView().login_two_factor_view.visibility = View.GONE
        requireView().login_reset_password_screen_one.visibility = View.VISIBLE
        requireView().login_reset_password_screen_two.visibility = View.GONE
        // Cancel is shown only on the first reset screen; the accepted screen sets it back to
        // INVISIBLE.
        requireView().loginCancelButton.visibility = View.VISIBLE
    }

    private fun passwordResetAccepted() {
        TransitionManager.beginDelayedTransition(requireView().loginFragment)
        requireView().login_login_screen.visibility = View.GONE
        requireView().login_two_factor_view.visibility = View.GONE
        requireView().login_reset_password_screen_one.visibility = View.GONE
        requireView().login_reset_password_screen_two.visibility = View.VISIBLE
        requireView().loginCancelButton.visibility = View.INVISIBLE
    }

    /**
     * Changes only the reset panels and the login panel; the two-factor panel, login button and
     * cancel button keep their current visibility.
     */
    private fun returnToLoginFromPasswordReset() {
        TransitionManager.beginDelayedTransition(requireView().loginFragment)
        requireView().login_reset_password_screen_one.visibility = View.GONE
        requireView().login_reset_password_screen_two.visibility = View.GONE
        requireView().login_login_screen.visibility = View.VISIBLE
    }

    private fun removeLoading() {
        requireView().loginEmailField.isEnabled = true
        requireView().loginPasswordField.isEnabled = true
        requireView().loginLoginButton.isEnabled = true
        requireView().loginForgotPassword.isEnabled = true
        requireView().login_title.isEnabled = true
        requireView().login_loader.removeLoading()
    }

    /**
     * Disables the same five login-panel controls that removeLoading enables, which blocks a
     * second submit while a request runs; the two-factor controls are not toggled.
     */
    private fun showLoading() {
        requireView().loginEmailField.isEnabled = false
        requireView().loginPasswordField.isEnabled = false
        requireView().loginLoginButton.isEnabled = false
        requireView().loginForgotPassword.isEnabled = false
        requireView().login_title.isEnabled = false
        requireView().login_loader.showLoading()
    }

    /**
     * The snackbar is anchored to the root loginFragment view, so it shows over whichever panel is
     * visible.
     */
    fun showErrorMessage(message: String) {
        requireView().loginFragment.snackbarError(message).show()
    }

    // Returns to the login screen from the password reset or two-factor screens
    private val goBack: (View) -> Unit = {
        TransitionManager.beginDelayedTransition(requireView().loginFragment)
        requireView().login_reset_password_screen_one.visibility = View.GONE
        requireView().login_reset_password_screen_two.visibility = View.GONE
        requireView().login_two_factor_view.visibility = View.GONE
        requireView().login_two_factor_view.findViewById<EditText>(R.id.two_factor_code_field).setText(null as String?)
        requireView().loginCancelButton.visibility = View.INVISIBLE
        requireView().login_login_screen.visibility = View.VISIBLE
        requireView().loginLoginButton.visibility = View.VISIBLE
    }
}
