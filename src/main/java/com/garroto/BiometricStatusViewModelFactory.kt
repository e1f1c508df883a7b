/*
 * Creates the biometric status view model from the biometric manager and biometrics analytics,
 * each obtained through get by its type.
 */
package com.garroto

import com.garroto.ui.biometrics.BiometricStatusViewModel
import com.garroto.ui.biometrics.BiometricsAnalytics
import com.garroto.ui.biometrics.RotaBiometricManager

val BiometricStatusViewModelFactory =
    viewModelFactory<BiometricStatusViewModel> {
        BiometricStatusViewModel(
            get<RotaBiometricManager>(),
            get<BiometricsAnalytics>()
        )
    }
