/*
 * Groups what a paged open shifts list exposes: mutable load states for the after and before ends,
 * the paged day items, paging errors, and the locations that go with them.
 */
package com.garroto.ui.rotas.openshifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.PageListState

data class OpenShiftsListEvents(
        val networkStateAfter: MutableLiveData<PageListState>,
        val networkStateBefore: MutableLiveData<PageListState>,
        val pagedList: LiveData<PagedList<RotasOpenShiftDayListItem>>,
        val pageListError: LiveData<GarroToResponseException>,
        val locations: List<ServiceLocation>
)
