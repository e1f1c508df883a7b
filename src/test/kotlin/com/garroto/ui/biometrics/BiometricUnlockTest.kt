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
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricUnlockTest : AppHarness() {

    private lateinit var launcher: UserStatusManagerActivity
    private lateinit var login: LoginActivity

    /** Logged in with biometrics on, back after the grace period: the launcher asks for them. */
    private fun openBiometricScreen() {
        logIn()
        smallDataRepo.useBiometric = true
        smallDataRepo.biometricNeedsToBePassed = true
        smallDataRepo.systemTimeAtBackground = System.currentTimeMillis() - 120_000
        Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        launcher = launch().get()
        login = follow(launcher, LoginActivity::class.java)
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertTrue(login.supportFragmentManager.fragments.single() is BiometricFragment)
    }

    @Test
    fun `after the grace period a passed biometric prompt continues to the shell`() {
        openBiometricScreen()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the biometric screen to close") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        returnResult(launcher, login)
        waitForShell(launcher)
        assertFalse(launcher.isFinishing)
        assertFalse(smallDataRepo.biometricNeedsToBePassed)
    }

    @Test
    fun `cancelling the biometric prompt leaves the app at the login`() {
        openBiometricScreen()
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
            smallDataRepo.systemTimeAtBackground = System.currentTimeMillis() - seconds * 1000L - 500
            return manager.askForBiometric()
        }
        assertFalse(askAfter(60))
        logIn()
        smallDataRepo.useBiometric = true
        smallDataRepo.biometricNeedsToBePassed = true
        assertEquals(listOf(false, true), listOf(askAfter(59), askAfter(60)))
        smallDataRepo.useBiometric = false
        assertFalse(askAfter(60))
    }
}
