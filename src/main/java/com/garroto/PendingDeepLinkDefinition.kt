/*
 * Koin definition that returns a new pending deep link holder without needing context or
 * parameters; the single registration in ServicesModule keeps one shared instance.
 */
package com.garroto

import com.garroto.ui.deeplinking.PendingDeepLink
import com.garroto.ui.deeplinking.RotaPendingDeepLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PendingDeepLinkDefinition: (Scope, ParametersHolder) -> PendingDeepLink {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PendingDeepLink {
        return RotaPendingDeepLink()
    }
}
