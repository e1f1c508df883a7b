/*
 * Supplies an AvailabilityViewModel to Koin by resolving its two dependencies from the scope.
 */
package com.garroto

import com.garroto.ui.rotas.availability.AvailabilityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object AvailabilityViewModelCreator : (Scope, ParametersHolder) -> AvailabilityViewModel {
    /**
     * The type of each scope.get() is inferred from the matching constructor parameter, and the
     * parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        AvailabilityViewModel(scope.get(), scope.get())
}
