/*
 * Defines the contract for biometric gating: the stored preference flags, the device availability
 * checks and the combined askForBiometric decision. GarroToBiometricManager implements it on top
 * of SmallDataRepo and AuthRepo.
 */
package com.garroto.ui.biometrics

interface RotaBiometricManager {
    fun setAskedAboutBiometric(value: Boolean)
    fun setBiometricUsed(value: Boolean)
    fun reset()
    fun setBiometricNotNeeded()
    fun askForBiometric(): Boolean
    fun askedAboutBiometric(): Boolean
    fun useBiometric(): Boolean
    fun doesBiometricNeedToBePassed(): Boolean
    fun isPINAvailable(): Boolean
    fun areBiometricsAvailable(): Boolean
    fun usingBiometrics(): Boolean
    fun showBiometricPrompt(): Boolean
}
