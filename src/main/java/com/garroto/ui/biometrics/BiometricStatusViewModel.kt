/*
 * Decides and publishes the biometric login status, and records the user's choices through an
 * injected manager and analytics. show stores the only-check mode and picks a first status. The
 * fragment then calls the outcome methods, each of which posts a new status to the one LiveData.
 * The mode stored by show changes what success, cancel and exit save and log, so show must be
 * called before them.
 */
package com.garroto.ui.biometrics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BiometricStatusViewModel(
    val biometricManager: RotaBiometricManager,
    private val biometricAnalytics: BiometricsAnalytics
) : ViewModel() {

    private val biometricStatus = MutableLiveData<BiometricStatus>()
    /**
     * Set by show, then read by init and by the outcome methods.
     */
    private var onlyCheckBiometrics: Boolean = false

    /**
     * Picks the starting status from whether biometrics are available on the device
     * and whether the user has already been asked about using them.
     *
     * If biometrics aren't available, they are turned off and the status says so.
     *
     * If they have been asked and chose to use them, try biometric login.
     */

    private fun init() = when {
        !biometricManager.areBiometricsAvailable() -> {
            biometricDisable()
            biometricStatus.postValue(BiometricStatus.NOT_AVAILABLE)
        }
        // In only-check mode, once the user has been asked, the prompt is launched whatever the
        // stored preference.
        onlyCheckBiometrics && biometricManager.askedAboutBiometric() -> biometricStatus.postValue(
            BiometricStatus.TRY_BIOMETRIC
        )
        biometricManager.askedAboutBiometric() && !biometricManager.useBiometric() -> {
            biometricStatus.postValue(BiometricStatus.NOT_USED)
            biometricDisable()
        }
        // A user who has not been asked and is not using biometrics is offered the choice.
        !biometricManager.askedAboutBiometric() && !biometricManager.useBiometric() -> biometricStatus.postValue(
            BiometricStatus.ASK_TO_USE
        )
        // Posts TRY_BIOMETRIC and logs an enable event.
        biometricManager.askedAboutBiometric() && biometricManager.useBiometric() -> useBioMetrics()
        else -> {
            // no op
        }
    }

    /**
     * Marks the question as answered with a no and logs a disable event.
     */
    private fun biometricDisable() {
        biometricManager.setAskedAboutBiometric(true)
        biometricManager.setBiometricUsed(false)
        biometricAnalytics.biometricsDisabled()
    }

    /**
     * Logs enabled or disabled according to the stored setting at the time of the call.
     */
    private fun recordBiometricsChanged() {
        when (biometricManager.useBiometric()) {
            true -> biometricAnalytics.biometricsEnabled()
            false -> biometricAnalytics.biometricsDisabled()
        }
    }

    fun show(checkBiometrics: Boolean): MutableLiveData<BiometricStatus> {
        onlyCheckBiometrics = checkBiometrics
        init()

        return biometricStatus
    }

    fun useBioMetrics() {
        biometricAnalytics.biometricsEnabled()
        // postValue hands the value to the main thread, so observers receive it after this call
        // returns, not during it.
        biometricStatus.postValue(BiometricStatus.TRY_BIOMETRIC)
    }

    fun dontUseBiometrics() {
        biometricDisable()
        biometricStatus.postValue(BiometricStatus.NOT_USED)
    }

    fun error() {
        biometricStatus.postValue(BiometricStatus.AUTH_ERROR)
        biometricAnalytics.biometricLoginError()
    }

    fun fail() {
        biometricStatus.postValue(BiometricStatus.AUTH_FAIL)
    }

    fun success() {
        // In only-check mode a success saves and logs nothing, so the stored setting stays as it
        // was.
        if (!onlyCheckBiometrics) {
            biometricManager.setAskedAboutBiometric(true)
            biometricManager.setBiometricUsed(true)
            biometricAnalytics.biometricLoginSuccess()
        }
        biometricStatus.postValue(BiometricStatus.AUTH_SUCCESS)
    }

    fun cancelled() {
        biometricStatus.postValue(BiometricStatus.CANCELLED)
        if (!onlyCheckBiometrics) {
            biometricAnalytics.biometricLoginCancelled()
        } else {
            biometricAnalytics.biometricToggleCancelled()
        }
    }

    fun cancelledByError() {
        biometricStatus.postValue(BiometricStatus.CANCELLED)
        if (!onlyCheckBiometrics) {
            // In only-check mode a system cancel is not logged.
            biometricAnalytics.biometricLoginError()
        }
    }

    fun exitFail() {
        // When only checking biometrics, a failed check flips the biometric setting back
        if (onlyCheckBiometrics) {
            with(biometricManager) {
                // For example, a stored true becomes false.
                setBiometricUsed(!useBiometric())
                setBiometricNotNeeded()
            }
        }
    }

    fun exitOK() {
        // Cleared on every successful exit, in either mode.
        biometricManager.setBiometricNotNeeded()
        if (onlyCheckBiometrics) {
            recordBiometricsChanged()
        }
    }
}
