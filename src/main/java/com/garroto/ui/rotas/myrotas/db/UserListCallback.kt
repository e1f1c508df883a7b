/*
 * Second step of the chain: it queries clocked-in state by user id and hands the result to
 * ClockedInListCallback, carrying the account, settings and user along.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.extensions.android.ourSwitchMap

class UserListCallback(private val repo: GarroToMyRotaDbRepo,
                       private val settings: ServiceSettings,
                       private val account: ServiceAccount) : (ServiceUser) -> LiveData<LocationsAndPagedData> {
    override fun invoke(user: ServiceUser): LiveData<LocationsAndPagedData> {
        // Only user.id is used for the query, and the whole user is passed on to later steps.
        return repo.myRotaApiService.isUserClockedIn(user.id).ourSwitchMap(
            ClockedInListCallback(
                repo, settings,
                account, user
            )
        )
    }

}
