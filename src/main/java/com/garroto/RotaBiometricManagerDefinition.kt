/*
 * Koin definition that assembles the biometric manager from the Android context and two
 * repositories taken from the graph.
 */
package com.garroto

import com.garroto.services.AuthRepo
import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.biometrics.GarroToBiometricManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RotaBiometricManagerDefinition : (Scope, ParametersHolder) -> RotaBiometricManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RotaBiometricManager {
        // scope.get resolves SmallDataRepo from the single in ServicesModule, and it throws if no
        // AuthRepo definition is loaded.
        return GarroToBiometricManager(scope.androidContext(),
            scope.get<SmallDataRepo>(),
            scope.get<AuthRepo>())
    }
}
