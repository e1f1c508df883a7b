/*
 * Final step of the chain: pairs the fetched locations with a new GarroToMyRotaPagedListCallBacks
 * built from the repository's list builder, settings, account services, the user and a database
 * insert callback.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserClockedInWithShift

class LocationsListCallback(private val repo: GarroToMyRotaDbRepo,
                            private val settings: ServiceSettings,
                            private val account: ServiceAccount,
                            private val isUserNotClockedIn: List<ServiceUserClockedInWithShift>,
                            private val user: ServiceUser) :
    (List<ServiceLocation>) -> LocationsAndPagedData {
    override fun invoke(locations: List<ServiceLocation>): LocationsAndPagedData {
        return LocationsAndPagedData(
            locations,
                GarroToMyRotaPagedListCallBacks(
                    repo.myRotaListBuilder,
                    settings,
                    account.services.contains("time_attendance"),
                    InsertResultIntoDbReference(repo),
                    isUserNotClockedIn.isEmpty(),
                    user,
                    null
                )
        )
    }

}
