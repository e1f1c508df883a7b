/*
 * Builds an AllRotasViewModel for Koin, resolving all five of its constructor arguments from the
 * given scope.
 */
package com.garroto

import com.garroto.ui.rotas.allrotas.AllRotasViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
Class to provide dependencies to the ViewModel
 */

internal object AllRotasViewModelCreator :
    (Scope, ParametersHolder) -> AllRotasViewModel {

    /**
     * Each scope.get() resolves the type of the constructor parameter in its position, and the
     * parameter holder is unused.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AllRotasViewModel =
        AllRotasViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
