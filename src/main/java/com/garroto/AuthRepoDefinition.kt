/*
 * Koin definition that builds the auth repository.
 */
package com.garroto

import com.garroto.services.AuthRepo
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fails unless Koin was started with an Android context registered.
 */
val AuthRepoDefinition: Scope.(ParametersHolder) -> AuthRepo = {
    GarroToAuthRepo(androidContext())
}
