/*
 * Declares the contract for building open-shift lists asynchronously. Results arrive as LiveData,
 * and failures come through a separate error stream.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.PagingPosition

interface OpenShiftsListBuilder {
    /**
     * By default the list covers 14 days, and the start stamp may be null.
     */
    fun buildList(
        startStamp: Long?=null,
        settings: ServiceSettings,
        user: ServiceUser,
        pagingPosition: PagingPosition,
        dateToAlwaysShow: Long?,
        numberOfDays : Int = 14
    ) : LiveData<OpenShiftsBuiltList>
    val onError : LiveData<GarroToResponseException>
}
