/*
 * Builds the my-rotas day list in pages. buildList returns LiveData that emits a MyRotaBuiltList
 * for the given paging position, covering numberOfDays days (14 by default). Errors are reported
 * separately through onError rather than through the list stream.
 */
package com.garroto.ui.rotas.myrotas.listbuilder

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.PagingPosition

interface MyRotaListBuilder {
    fun buildList(
        startStamp: Long? = null,
        settings: ServiceSettings,
        accountHasAttendance: Boolean,
        user: ServiceUser,
        isTheUserNotClockedIn: Boolean,
        myRotasPagingPosition: PagingPosition,
        dateToAlwaysShow: Long?,
        numberOfDays: Int = 14,
    ): LiveData<MyRotaBuiltList>

    val onError: LiveData<GarroToResponseException>
}
