/*
 * Declares the contract the open-shifts screen uses to page, store, filter and delete day rows of
 * type RotasOpenShiftDayListItem, with PAGE_SIZE set to 14. Lookups, setup and mutations return
 * LiveData so callers observe the results.
 */
package com.garroto.ui.rotas.openshifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

const val PAGE_SIZE = 14

interface OpenShiftsPagingRepo {

    fun allowFrontLoad()

    fun clearOpenShiftsDb(): MutableLiveData<Int>

    fun insert(posts: List<RotasOpenShiftDayListItem>): Void?

    fun cancel()

    fun getOpenShiftItems(): LiveData<List<RotasOpenShiftDayListItem>>

    fun getOpenShiftItem(key: Long): LiveData<RotasOpenShiftDayListItem?>

    /**
     * Takes a nullable start date, a LiveData flag for showing empty days and the caller's
     * coroutine scope, and returns a stream of list events.
     */
    fun openShiftItemSetup(
        startDate: Long?,
        showEmptyDays: LiveData<Boolean>,
        viewModelScope: CoroutineScope
    ): LiveData<OpenShiftsListEvents>

    fun getServiceOnError(): LiveData<GarroToResponseException>

    fun filterLocationOnCurrentItems(
        locationId: Int,
        viewModelScope: CoroutineScope
    ): LiveData<OpenShiftUiModels.DbUpdateSuccess>

    fun filterBreakOnCurrentItems(
        show: Boolean,
        viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun deleteClaimedShift(
        itemKey: Long,
        shiftId: Int,
        viewModelScope: CoroutineScope
    ): LiveData<Job>

}
