/*
 * Koin factory that builds a settings navigator from two positional injection parameters plus the
 * shared SmallDataRepo.
 */
package com.garroto

import androidx.fragment.app.Fragment
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.settings.AndroidSettingsNavigator
import com.garroto.ui.settings.SettingsNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsNavigatorFactory : (Scope, ParametersHolder) -> SettingsNavigator {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SettingsNavigator {
        // Parameters: the hosting fragment and the global state view model
        val fragment = parameterHolder.elementAt<Fragment>(0, Fragment::class)
        // Parameters are read by position, so swapping them at the call site breaks resolution.
        val globalNavigation = parameterHolder.elementAt<GlobalStatesViewModel>(1, GlobalStatesViewModel::class)
        // SmallDataRepo comes from the graph's single, so the navigator uses the same instance as
        // the other services.
        return AndroidSettingsNavigator(scope.get<SmallDataRepo>(), fragment, globalNavigation)
    }
}
