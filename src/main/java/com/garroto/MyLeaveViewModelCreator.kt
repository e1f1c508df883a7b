/*
 * Builds a MyLeaveViewModel for Koin by resolving its two dependencies from the scope.
 */
package com.garroto

import com.garroto.ui.leave.myleave.MyLeaveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Class to provide dependencies to the ViewModel
 */
internal object MyLeaveViewModelCreator : (Scope, ParametersHolder) -> MyLeaveViewModel {
    /**
     * Parameters passed at the request are not read, and both arguments come from the scope.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        MyLeaveViewModel(scope.get(), scope.get())
}
