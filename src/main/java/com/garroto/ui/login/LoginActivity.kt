/*
 * Runs the login screen. On creation it shows any login reason passed in the intent as an error
 * snackbar, and shows the config message from SmallDataRepo if one is set. It then puts
 * BiometricFragment into the container when a stored API key exists, or LoginFragment when none
 * does. Pressing back returns a cancelled result.
 */
package com.garroto.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.services.AuthRepo
import com.garroto.ui.biometrics.BiometricFragment
import com.garroto.ui.biometrics.BiometricsAnalytics
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.extensions.android.switchFragment
import org.koin.android.ext.android.inject

class LoginActivity : AppCompatActivity() {

    private val authRepo: AuthRepo by inject()
    private val smallDataRepo:SmallDataRepo by inject()
    private val biometricAnalytics: BiometricsAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val loginReason = intent.getStringExtra(LOGIN_REASON)
        if (loginReason != null) {
            val frame = findViewById<FrameLayout>(R.id.login_activity_frame)
            frame.snackbarError(loginReason).show()
            // The reason is removed before the extras are handed to BiometricFragment below, so
            // the fragment's arguments never carry it.
            intent.removeExtra(LOGIN_REASON)
        }

        smallDataRepo.configMessage?.let { message ->
            findViewById<TextView>(R.id.login_app_config_message).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_app_config_message).text = message
        }

        // An empty apikey string takes the else branch to the name/password LoginFragment.
        if(authRepo.apikey.isNotEmpty()) {
            val biometricFragment = BiometricFragment()
            // All remaining intent extras become the fragment's arguments. With no extras,
            // arguments stay unset.
            intent.extras?.let { intentExtras ->
                biometricFragment.arguments = intentExtras
            }
            supportFragmentManager.switchFragment(
                R.id.login_fragment_container,
                biometricFragment
            )
        }
        else {
            supportFragmentManager.switchFragment(
                R.id.login_fragment_container,
                LoginFragment()
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The abandonment event is only logged when biometric login is turned on.
        if (smallDataRepo.useBiometric) {
            biometricAnalytics.biometricLoginAbandoned()
        }
        // The caller that started this activity for a result receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
