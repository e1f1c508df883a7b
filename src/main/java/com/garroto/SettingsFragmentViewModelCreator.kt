/*
 * Builds a SettingsFragmentViewModel for Koin, mixing a SettingsNavigator passed at the call site
 * with two dependencies from the scope.
 */
package com.garroto

import com.garroto.ui.settings.SettingsFragmentViewModel
import com.garroto.ui.settings.SettingsNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object SettingsFragmentViewModelCreator : (Scope, ParametersHolder) -> SettingsFragmentViewModel {
    /**
     * The navigator is read as the first runtime parameter, so the caller must supply it when
     * requesting this ViewModel.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SettingsFragmentViewModel(params.elementAt(0, SettingsNavigator::class), scope.get(), scope.get())
}
