/*
 * Runs a biometric or device-credential check over a login screen and closes the host activity
 * with a result. The view model picks a starting status from stored settings. Each status its
 * LiveData emits drives the next step here: asking the user, launching the system prompt, or
 * exiting. Prompt callbacks report back to the view model, which posts new statuses, so control
 * loops between the two until an exit. The companion flag active is set when the view is created
 * and cleared by the first exit, so exitFail does its work at most once per created view.
 */
package com.garroto.ui.biometrics

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.ERROR_CANCELED
import androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garroto.R
import com.garroto.ui.login.LoginFragment
import com.garroto.utils.createDialogWithIcon
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.Executor

/**
 * Argument key; when true, the flow only confirms identity instead of offering to log in with
 * biometrics.
 */
const val ONLY_CHECK_FOR_BIOMETRICS = "only_check_for_biometrics"

class BiometricFragment : Fragment() {

    private lateinit var promptInfoBuilder: PromptInfo.Builder
    private lateinit var promptInfo: PromptInfo
    private val viewModel: BiometricStatusViewModel by viewModel()
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt

    companion object {
        /**
         * Lives in the companion object, so its value is shared by every instance of this
         * fragment.
         */
        var active = false
    }

    private var onlyRequireBiometrics = false

    /**
     * Used as dialog button actions; each one makes the view model post a new status.
     */
    private val useBiometrics = {
        viewModel.useBioMetrics()
    }

    private val notUseBiometrics = {
        viewModel.dontUseBiometrics()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        active = true
        // Prompt callbacks run on the main thread, so they can call the view model directly.
        executor = ContextCompat.getMainExecutor(requireActivity())

        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // A system cancel and a user cancel both end as CANCELLED but are logged
                // differently; any other error code becomes AUTH_ERROR.
                when (errorCode) {
                    ERROR_CANCELED -> viewModel.cancelledByError()
                    ERROR_USER_CANCELED -> viewModel.cancelled()
                    else -> viewModel.error()
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                viewModel.success()
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                viewModel.fail()
            }
        }

        biometricPrompt =
            BiometricPrompt(this, executor, authenticationCallback)
        promptInfoBuilder = PromptInfo.Builder()
            .setTitle(getString(R.string.app_name))
            .setSubtitle(getString(R.string.biometrics_prompt_subtitle))
            .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
        promptInfo = promptInfoBuilder.build()

        // A missing bundle and a missing key both give false.
        onlyRequireBiometrics =
            arguments?.getBoolean(ONLY_CHECK_FOR_BIOMETRICS, false) ?: false

        return inflater.inflate(
            R.layout.fragment_biometrics,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the login screen into biometricFrame under this fragment's own content.
        childFragmentManager
            .beginTransaction()
            .add(R.id.biometricFrame, LoginFragment())
            .commit()

        // Calling show also picks and posts a starting status. Later posts from the prompt
        // callbacks and the dialog buttons arrive through this same observer.
        viewModel.show(onlyRequireBiometrics).observe(viewLifecycleOwner) { status ->
            when (status) {
                BiometricStatus.NOT_AVAILABLE -> exitOK()
                BiometricStatus.NOT_USED -> exitOK()
                BiometricStatus.ASK_TO_USE -> askToUseBiometrics()
                BiometricStatus.LOGOUT -> exitFail()
                BiometricStatus.TRY_BIOMETRIC -> biometricPrompt.authenticate(promptInfo)
                // A single unrecognised attempt is retryable; the prompt stays open.
                BiometricStatus.AUTH_FAIL -> Unit
                BiometricStatus.AUTH_ERROR -> exitFail()
                BiometricStatus.AUTH_SUCCESS -> exitOK()
                BiometricStatus.CANCELLED -> exitFail()
            }
        }
    }

    /**
     * Chooses the passcode text when biometrics are not in use. Otherwise it uses the biometric
     * text and adds a smaller grey note two lines below it.
     */
    private fun askToUseBiometrics() {
        var content =
            SpannableStringBuilder(getString(R.string.biometrics_dialog_content_biometric))
        if (viewModel.biometricManager.usingBiometrics().not()) {
            content = SpannableStringBuilder(getString(R.string.biometrics_dialog_content_passcode))
        } else {
            val subText = SpannableString(
                "\n\n${getString(R.string.settings_root_enable_biometric_subtext)}"
            )
            // Both spans cover the whole note, so all of it is shown grey at 80% size.
            subText.setSpan(RelativeSizeSpan(0.8f), 0, subText.length, 0)
            subText.setSpan(ForegroundColorSpan(Color.GRAY), 0, subText.length, 0)
            content.append(subText)
        }
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.createDialogWithIcon(
            header = getString(R.string.biometrics_title),
            message = content,
            icon = R.drawable.ic_settings_root_biometrics_grey_background,
            positive = useBiometrics,
            negative = notUseBiometrics
        )
    }

    /**
     * Finishes with RESULT_OK in either mode, after the view model clears the need for a check.
     */
    private fun exitOK() {
        active = false
        viewModel.exitOK()
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Because of the active guard, a second failing status (for example AUTH_ERROR after
     * CANCELLED) does nothing. Outside only-check mode the activity stays open, showing the login
     * screen added in onViewCreated.
     */
    private fun exitFail() {
        if (active) {
            active = false
            viewModel.exitFail()
            if (onlyRequireBiometrics) {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }
        }
    }
}
