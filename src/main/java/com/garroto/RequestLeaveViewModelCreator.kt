/*
 * Supplies a RequestLeaveViewModel to Koin, resolving both of its constructor arguments from the
 * scope.
 */
package com.garroto

import com.garroto.ui.leave.requestleave.RequestLeaveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Class to provide dependencies to the ViewModel
 */
internal object RequestLeaveViewModelCreator : (Scope, ParametersHolder) -> RequestLeaveViewModel {
    /**
     * The parameter holder is ignored, so any dependency missing from the scope makes this
     * resolution fail.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        RequestLeaveViewModel(scope.get(), scope.get())
}
