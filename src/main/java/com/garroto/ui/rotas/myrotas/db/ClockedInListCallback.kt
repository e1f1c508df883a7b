/*
 * Third step of the chain: from the user's clocked-in entries it fetches locations and turns them
 * into LocationsAndPagedData through LocationsListCallback, carrying along the account, settings
 * and user captured earlier.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift
import com.garroto.utils.extensions.android.ourMap

class ClockedInListCallback(private val repo: GarroToMyRotaDbRepo,
                            private val settings: ServiceSettings,
                            private val account: ServiceAccount,
                            private val user: ServiceUser) : (List<ServiceUserClockedInWithShift>) -> LiveData<LocationsAndPagedData> {
    override fun invoke(clockedInList: List<ServiceUserClockedInWithShift>): LiveData<LocationsAndPagedData> {
        // ourMap fits here because LocationsListCallback returns LocationsAndPagedData directly,
        // not another LiveData.
        return repo.myRotaApiService.getLocations()
                .ourMap(LocationsListCallback(repo, settings, account, clockedInList, user))
    }

}
