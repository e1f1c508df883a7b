/*
 * Sends the app to the login, maintenance or no-network screen, or shows the main shell, according
 * to the states its view model emits. It also keeps the biometric lock in step with the time spent
 * in the background. onCreate passes the launch intent to the view model and then observes its
 * show stream. onStop records the time and onResume asks the biometric manager whether to start
 * the login screen for a check. Both login and check results come back through onActivityResult,
 * which either closes the app or calls reset so the view model works out the state again.
 */
package com.garroto.ui.mainuserstatusmanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garroto.R
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.services.utils.NO_NETWORK_RESPONSE
import com.garroto.ui.appunavailable.AppNoNetworkActivity
import com.garroto.ui.appunavailable.DownForMaintenanceActivity
import com.garroto.ui.biometrics.BIOMETRIC_ACTIVITY
import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.global.NotificationChannels
import com.garroto.ui.login.LOGIN_REASON
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.snackbarError
import com.garroto.utils.extensions.android.snackbarSuccess
import com.garroto.utils.extensions.android.switchFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

// Request code of the login screen shown to a logged-out user
private const val LOGIN_ACTIVITY = 1

/**
 * The launcher: shows the maintenance screen, the login or the main shell as the config and the
 * stored key say, and the no-network screen when the config can't be fetched.
 */
class UserStatusManagerActivity : AppCompatActivity() {

    /**
     * A Koin view model, so it lives in the ViewModelStore and outlasts recreation; the observer
     * in onCreate subscribes to it again each time.
     */
    private val viewModel: UserStatusManagerViewModel by viewModel()
    /**
     * Injected lazily from Koin and first read in onResume.
     */
    private val biometricManager: RotaBiometricManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_status_manager)
        setSupportActionBar(findViewById(R.id.toolbar))
        NotificationChannels.setUpNotificationChannels(this)
        NotificationChannels.setFirebaseToken(this)
        viewModel.handleIntent(intent)
        // The observer is bound to this activity's lifecycle. An Error with NO_NETWORK_RESPONSE
        // replaces the launcher with the no-network screen, other errors show a snackbar, and
        // Loading leaves the frame as it is.
        viewModel.show.observe(this) { state ->
            when (state) {
                is ViewLce.Content -> when (val content = state.content) {
                    is UserStateViewModels.ShowLogin -> startActivityForResult(
                        Intent(this, LoginActivity::class.java).putExtra(LOGIN_REASON, content.reason),
                        LOGIN_ACTIVITY
                    )
                    is UserStateViewModels.MainActivityStateModel -> when (content.displayType) {
                        // Replaces the launcher and finishes it, so Back does not return here.
                        DisplayType.API_OFFLINE -> startInstead(DownForMaintenanceActivity::class.java)
                        // Each MAIN state passes a new NavigationRootingFragment to switchFragment
                        // for the frame.
                        DisplayType.MAIN -> supportFragmentManager.switchFragment(R.id.user_status_manager_frame, NavigationRootingFragment())
                    }
                }
                is ViewLce.Error -> if (state.errorInt == NO_NETWORK_RESPONSE) startInstead(AppNoNetworkActivity::class.java) else showErrorMessage(state.error)
                is ViewLce.Loading -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After the grace period in the background, biometrics must be passed again
        if (!isFinishing && biometricManager.askForBiometric()) {
            // The check is a LoginActivity without LOGIN_REASON, and its result arrives under
            // BIOMETRIC_ACTIVITY. The isFinishing test skips it while the launcher is closing.
            startActivityForResult(Intent(this, LoginActivity::class.java), BIOMETRIC_ACTIVITY)
        }
    }

    override fun onStop() {
        // The view model stores this moment, and askForBiometric measures the time away from it on
        // the next onResume.
        viewModel.updateBackgroundSystemTime(System.currentTimeMillis())
        super.onStop()
    }

    /**
     * Leaving the login or the biometric check unpassed closes the app; a login shows the shell.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK closes the app. A login with RESULT_OK resets the state.
        // A biometric check with RESULT_OK matches neither branch, so the shell already shown
        // stays.
        if ((requestCode == LOGIN_ACTIVITY || requestCode == BIOMETRIC_ACTIVITY) && resultCode != Activity.RESULT_OK) finish()
        else if (requestCode == LOGIN_ACTIVITY) reset()
    }

    /**
     * Finishing after the start removes the launcher from the back stack.
     */
    private fun startInstead(activity: Class<out Activity>) {
        startActivity(Intent(this, activity))
        finish()
    }

    /**
     * Asks the view model to work the state out again; the new state arrives through the show
     * observer.
     */
    fun reset() = viewModel.resetStatus()

    fun logOut(payLoad: GlobalPayLoad.LoginPayLoad) = viewModel.logout(payLoad)

    /**
     * Both snackbars anchor on the frame, so they show over whichever fragment it holds.
     */
    fun showSuccessMessage(message: String) {
        findViewById<View>(R.id.user_status_manager_frame).snackbarSuccess(message)
    }

    fun showErrorMessage(message: String) {
        findViewById<View>(R.id.user_status_manager_frame).snackbarError(message)
    }
}
