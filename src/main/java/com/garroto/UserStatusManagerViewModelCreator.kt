/*
 * Provides a UserStatusManagerViewModel to Koin, resolving its three constructor dependencies from
 * the scope.
 */
package com.garroto

import com.garroto.ui.mainuserstatusmanager.UserStatusManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object UserStatusManagerViewModelCreator :
    (Scope, ParametersHolder) -> UserStatusManagerViewModel {

    /**
     * No runtime parameters are read, so each argument depends only on what the scope has
     * registered for that type.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        UserStatusManagerViewModel(scope.get(), scope.get(), scope.get())
}
