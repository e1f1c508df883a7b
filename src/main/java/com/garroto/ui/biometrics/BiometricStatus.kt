package com.garroto.ui.biometrics

/**
 * NOT_AVAILABLE -> Biometrics not available on device
 * ASK_TO_USE -> We've not asked them yet if they want to use biometrics to login, ask them
 * NOT_USED -> They have been asked and they don't want to use them
 * TRY_BIOMETRIC -> User wants to login with biometric
 * AUTH_FAIL -> They tried to use biometrics but it failed
 * AUTH_SUCCESS -> They used biometrics and it worked
 * LOGOUT -> We've logged out
 */

enum class BiometricStatus {
    NOT_AVAILABLE,
    ASK_TO_USE,
    NOT_USED,
    TRY_BIOMETRIC,
    AUTH_FAIL,
    /**
     * AUTH_ERROR -> The prompt ended with an error other than a cancel.
     */
    AUTH_ERROR,
    AUTH_SUCCESS,
    LOGOUT,
    /**
     * CANCELLED -> The prompt was cancelled by the user or the system.
     */
    CANCELLED
}
