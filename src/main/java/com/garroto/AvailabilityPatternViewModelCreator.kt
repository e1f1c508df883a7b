/*
 * Creates an AvailabilityPatternViewModel as a Koin factory function, taking both constructor
 * arguments from the scope.
 */
package com.garroto

import com.garroto.ui.rotas.availabilitypattern.AvailabilityPatternViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object AvailabilityPatternViewModelCreator :
    (Scope, ParametersHolder) -> AvailabilityPatternViewModel {

    /**
     * Neither argument comes from the call site, so every dependency must already be registered in
     * the scope.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AvailabilityPatternViewModel =
        AvailabilityPatternViewModel(scope.get(), scope.get())
}
