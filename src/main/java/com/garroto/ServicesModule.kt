/*
 * Registers the app-wide services into a given Koin module, each built by its own definition
 * object. All are singles except SettingsNavigator, which is a factory because each request
 * supplies its own fragment and view model.
 */
package com.garroto

import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.deeplinking.PendingDeepLink
import com.garroto.ui.global.OneShotRepo
import com.garroto.ui.settings.SettingsNavigator
import com.garroto.utils.CheckNetworkConnection
import com.garroto.utils.GetResourceString
import org.koin.core.module.Module

object ServicesModule: (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            single<PendingDeepLink>(definition = PendingDeepLinkDefinition)
            single<GetResourceString>(definition = GetResourceStringDefinition)
            single<CheckNetworkConnection>(definition = CheckNetworkConnectionDefinition)
            single<SmallDataRepo>(definition = SmallDataRepoDefinition)
            single<OneShotRepo>(definition = OneShotRepoDefinition)
            // Callers must pass the fragment and then the GlobalStatesViewModel as injection
            // parameters, and each call builds a new navigator.
            factory<SettingsNavigator>(definition = SettingsNavigatorFactory)
            single<RotaBiometricManager>(definition = RotaBiometricManagerDefinition)
        }
    }
}
