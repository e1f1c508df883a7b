/*
 * Creates a LoginViewModel for Koin, with its four constructor dependencies taken from the scope.
 */
package com.garroto

import com.garroto.ui.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object LoginViewModelCreator : (Scope, ParametersHolder) -> LoginViewModel {
    /**
     * Every argument is resolved by its declared parameter type, and call-site parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        LoginViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
