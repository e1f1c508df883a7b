package com.garroto.ui.biometrics

import android.app.Activity
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.view.View
import com.garroto.AppHarness
import com.garroto.R
import com.garroto.ui.login.LoginActivity
import com.garroto.ui.mainuserstatusmanager.UserStatusManagerActivity
import com.garroto.ui.navigationrootingmanager.NavigationRootingFragment
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricUnlockTest : AppHarness() {

    /**
     * Set by openBiometricScreen; login is set only once the launcher has started it.
     */
    private lateinit var controller: ActivityController<UserStatusManagerActivity>
    private lateinit var launcher: UserStatusManagerActivity
    private lateinit var login: LoginActivity

    /** Moves the launcher to the background, where it stays [seconds], and back. */
    private fun background(seconds: Int) {
        // Stopping runs the launcher's onStop, which stores the current time.
        controller.pause().stop()
        // the process counts as stopped once no activity has come back for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the time that passes meanwhile, from the moment that the launcher noted on stopping
        smallDataRepo.systemTimeAtBackground -= seconds * 1000L
        // Resuming runs onResume and its biometric check.
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logged in with biometrics on, back from the background within the grace period (no prompt), then after it: the launcher asks for them. */
    private fun openBiometricScreen(): NavigationRootingFragment {
        logIn()
        smallDataRepo.useBiometric = true
        // The shadow reports that biometric authentication is available on the device.
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        controller = launch()
        launcher = controller.get()
        val shell = waitForShell(launcher)
        background(30)
        // After 30 seconds away, nothing has been started.
        assertNull(shadowOf(launcher).peekNextStartedActivity())
        // After 61 seconds away, the launcher starts the LoginActivity for the check.
        background(61)
        login = follow(launcher, LoginActivity::class.java)
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertTrue(login.supportFragmentManager.fragments.single() is BiometricFragment)
        return shell
    }

    @Test
    fun `after the grace period in the background a passed biometric prompt returns to the same shell`() {
        val shell = openBiometricScreen()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the biometric screen to close") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // A RESULT_OK under BIOMETRIC_ACTIVITY neither finishes nor resets the launcher, so the
        // same shell instance stays.
        returnResult(launcher, login)
        assertSame(shell, waitForShell(launcher))
        assertFalse(launcher.isFinishing)
        assertFalse(smallDataRepo.biometricNeedsToBePassed)
    }

    @Test
    fun `cancelling the biometric prompt leaves the app at the login`() {
        openBiometricScreen()
        // A cancelled prompt leaves the login open, with its login button showing.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.loginLoginButton).isShown)
    }

    @Test
    fun `biometrics are asked for only once the grace period has passed, and only with a stored key`() {
        val manager = GlobalContext.get().get<RotaBiometricManager>()
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        smallDataRepo.biometricNeedsToBePassed = true
        fun askAfter(seconds: Int): Boolean {
            // The extra 500 ms puts the elapsed time just over the whole seconds. askAfter(59)
            // gives about 59.5 seconds, askAfter(60) about 60.5.
            smallDataRepo.systemTimeAtBackground = System.currentTimeMillis() - seconds * 1000L - 500
            return manager.askForBiometric()
        }
        // With no key stored yet, nothing is asked even after 60 seconds.
        assertFalse(askAfter(60))
        logIn()
        smallDataRepo.useBiometric = true
        // logIn clears the flag, so it is set again here.
        smallDataRepo.biometricNeedsToBePassed = true
        // About 59.5 seconds away gives false and about 60.5 seconds gives true, so the limit
        // falls between them.
        assertEquals(listOf(false, true), listOf(askAfter(59), askAfter(60)))
        smallDataRepo.useBiometric = false
        // With biometrics switched off, nothing is asked after 60 seconds.
        assertFalse(askAfter(60))
    }
}
