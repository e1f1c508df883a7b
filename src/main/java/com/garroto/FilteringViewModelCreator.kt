/*
 * Koin factory function that builds a FilteringViewModel from two dependencies found in the scope.
 */
package com.garroto

import com.garroto.ui.filtering.FilteringViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object FilteringViewModelCreator : (Scope, ParametersHolder) -> FilteringViewModel {
    /**
     * The runtime parameters are ignored, so only scope registrations decide what is injected.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        FilteringViewModel(scope.get(), scope.get())
}
