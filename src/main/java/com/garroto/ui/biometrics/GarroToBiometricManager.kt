/*
 * Decides whether the app should stop the user for biometric or device-credential authentication.
 * Its persisted flags live in SmallDataRepo: whether the user was asked, whether they opted in,
 * whether a check is pending, and when the app went to the background. Availability combines the
 * androidx BiometricManager result with KeyguardManager's secure-lock state. askForBiometric is
 * the combined gate: the prompt must be allowed, the pending flag must be set with the grace
 * period elapsed, and AuthRepo must hold a non-empty API key.
 */
package com.garroto.ui.biometrics

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import com.garroto.SmallDataRepo
import com.garroto.services.AuthRepo

// Seconds the app may spend in the background before biometrics must be passed again
private const val BACKGROUND_GRACE_PERIOD = 60

const val BIOMETRIC_ACTIVITY = 2

const val BIOMETRIC_ACTIVITY_SWAP_FLAG = 3

class GarroToBiometricManager(
    private val context: Context,
    private val smallDataRepo: SmallDataRepo,
    private val authRepo: AuthRepo
): RotaBiometricManager {

    override fun areBiometricsAvailable(): Boolean {
        return (usingBiometrics() || isPINAvailable())
    }

    override fun isPINAvailable(): Boolean {
        val keyguardManager = (context.getSystemService(Context.KEYGUARD_SERVICE)) as KeyguardManager
        // isDeviceSecure exists only from API 23. The && short-circuits, so older devices never
        // call it and report no PIN.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && keyguardManager.isDeviceSecure
    }

    private fun biometricsGracePeriodExpired(): Boolean {
        // Converts milliseconds to whole seconds. For example, backgrounded at 1000 ms and now
        // 61000 ms gives 60 s, which meets the 60-second limit, so the grace period counts as
        // expired.
        val timeInBackground = (System.currentTimeMillis() - smallDataRepo.systemTimeAtBackground) / 1000
        return timeInBackground >= BACKGROUND_GRACE_PERIOD
    }

    override fun usingBiometrics(): Boolean {
        return (BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
    }

    override fun setBiometricNotNeeded() {
        smallDataRepo.biometricNeedsToBePassed = false
    }

    override fun doesBiometricNeedToBePassed(): Boolean {
        // Both conditions are needed. A pending check is ignored until the app has been in the
        // background for at least BACKGROUND_GRACE_PERIOD seconds.
        return smallDataRepo.biometricNeedsToBePassed && biometricsGracePeriodExpired()
    }

    override fun askedAboutBiometric(): Boolean {
        return smallDataRepo.askedAboutBiometric
    }

    override fun useBiometric(): Boolean {
        return smallDataRepo.useBiometric
    }

    override fun setAskedAboutBiometric(value: Boolean) {
        smallDataRepo.askedAboutBiometric = value
    }

    override fun setBiometricUsed(value: Boolean) {
        smallDataRepo.useBiometric = value
    }

    override fun showBiometricPrompt(): Boolean {
        if(!areBiometricsAvailable()) {
            // Side effect: when neither biometrics nor a secure lock exists, the stored opt-in is
            // cleared even though the caller only asked a question.
            smallDataRepo.useBiometric = false
            return false
        }
        // Returns false only when the user was asked and declined. If they were never asked, or
        // they opted in, this returns true.
        return !(askedAboutBiometric() && !useBiometric())
    }

    override fun reset() {
        setAskedAboutBiometric(false)
        setBiometricUsed(false)
        doesBiometricNeedToBePassed()
    }

    override fun askForBiometric(): Boolean {
        // The && order matters because showBiometricPrompt runs first and may clear useBiometric
        // before the other checks are evaluated.
        return showBiometricPrompt() && doesBiometricNeedToBePassed() && authRepo.apikey.isNotEmpty()
    }

}
