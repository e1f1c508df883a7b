/*
 * Creates a TimeSheetsViewModel for Koin from three dependencies resolved in the scope.
 */
package com.garroto

import com.garroto.ui.timesheets.TimeSheetsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object TimeSheetsViewModelCreator : (Scope, ParametersHolder) -> TimeSheetsViewModel {
    /**
     * Each get() resolves by the constructor parameter's type, and the parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        TimeSheetsViewModel(scope.get(), scope.get(), scope.get())
}
