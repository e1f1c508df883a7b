/*
 * Builds a LeaveRequestDetailsViewModel for Koin, resolving its single dependency from the scope.
 */
package com.garroto

import com.garroto.ui.leave.leaverequestdetails.LeaveRequestDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Class to provide dependencies to the ViewModel */
internal object LeaveRequestDetailsViewModelCreator :
    (Scope, ParametersHolder) -> LeaveRequestDetailsViewModel {
    /**
     * The parameter holder is not read, so parameters passed when requesting this ViewModel have
     * no effect.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        LeaveRequestDetailsViewModel(scope.get())
}
