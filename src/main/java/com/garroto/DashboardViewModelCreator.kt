/*
 * Constructs a DashboardViewModel for Koin, with its four dependencies resolved from the scope.
 */
package com.garroto

import com.garroto.ui.dashboard.DashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object DashboardViewModelCreator : (Scope, ParametersHolder) -> DashboardViewModel {
    /**
     * Argument order follows the constructor, and each get() resolves whatever type that position
     * declares.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        DashboardViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
