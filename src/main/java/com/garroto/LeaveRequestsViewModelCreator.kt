/*
 * Provides a LeaveRequestsViewModel to Koin by resolving both of its constructor arguments from
 * the scope.
 */
package com.garroto

import com.garroto.ui.leave.leaverequests.LeaveRequestsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Class to provide dependencies to the ViewModel
 */
internal object LeaveRequestsViewModelCreator :
    (Scope, ParametersHolder) -> LeaveRequestsViewModel {
    /**
     * Each get() is typed by inference from the constructor, and the parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        LeaveRequestsViewModel(scope.get(), scope.get())
}
