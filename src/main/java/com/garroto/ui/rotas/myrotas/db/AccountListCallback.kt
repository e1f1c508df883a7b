/*
 * Starts a chain of LiveData lookups for an account: the user from getUser() feeds
 * UserListCallback, which leads on to clocked-in state, locations and finally
 * LocationsAndPagedData.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.utils.extensions.android.ourSwitchMap

class AccountListCallback(private val repo: GarroToMyRotaDbRepo,
                          private val settings: ServiceSettings) : (ServiceAccount) -> LiveData<LocationsAndPagedData> {
    override fun invoke(account: ServiceAccount): LiveData<LocationsAndPagedData> {
        // The account is captured here so that later steps can read its services.
        return repo.myRotaApiService.getUser().ourSwitchMap(
            UserListCallback(
                repo,
                settings,
                account
            )
        )
    }

}
