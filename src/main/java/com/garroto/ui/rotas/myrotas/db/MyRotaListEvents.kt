/*
 * Bundles what the rota screen observes after setup: loading states for the pages after and before
 * the current one, the paged list of day items, paging errors and the location list. The two
 * network states are mutable, unlike the other LiveData fields.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.PageListState

data class MyRotaListEvents(
    val networkStateAfter: MutableLiveData<PageListState>,
    val networkStateBefore: MutableLiveData<PageListState>,
    val pagedList: LiveData<PagedList<MyRotaDayListItem>>,
    val pageListError: LiveData<GarroToResponseException>,
    val locations: List<ServiceLocation>
)
