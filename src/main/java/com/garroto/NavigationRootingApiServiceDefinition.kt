/*
 * Koin definition building the navigation rooting API service from two scoped dependencies;
 * resolution fails when requested if either type is unregistered.
 */
package com.garroto

import com.garroto.ui.navigationrootingmanager.NavigationRootingApiServices
import com.garroto.ui.navigationrootingmanager.GarroToNavigationRootingApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NavigationRootingApiServiceDefinition: Scope.(ParametersHolder) -> NavigationRootingApiServices =
    {
        GarroToNavigationRootingApiService(
            get(),
            get()
        )
    }
