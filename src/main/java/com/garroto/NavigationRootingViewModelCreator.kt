/*
 * Koin factory function, written with the explicit Function2 type, that builds a
 * NavigationRootingViewModel from five scope-resolved dependencies.
 */
package com.garroto

import com.garroto.ui.navigationrootingmanager.NavigationRootingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object NavigationRootingViewModelCreator : Function2<Scope, ParametersHolder, NavigationRootingViewModel> {
    /**
     * The five get() calls are matched by type to the constructor parameters in order, and the
     * parameter holder is never read.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = NavigationRootingViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
