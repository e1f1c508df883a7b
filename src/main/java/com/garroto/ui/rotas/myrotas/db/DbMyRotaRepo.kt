/*
 * Sets the contract for the rota list repository: a paged, Room-backed list of day items plus
 * operations that filter or update those items. Setup returns a MyRotaListEvents bundling paged
 * data, network states, errors and locations. Most filter and update calls take the caller's
 * coroutine scope and return LiveData holding a Job, so the caller can observe the work. Service
 * failures are also exposed separately through serviceOnError.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotaUIModels
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestShiftSwapViewModel
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.UserToSwapWith
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface DbMyRotaRepo {
    /**
     * startDate may be null, and showEmptyDays is passed as LiveData rather than a plain value.
     */
    fun myRotaItemsSetup(
        startDate: Long?,
        showEmptyDays: LiveData<Boolean>,
        viewModelScope: CoroutineScope
    ): LiveData<MyRotaListEvents>

    fun allowFrontLoad()

    fun cancel()

    fun getRotaItem(key: Long): LiveData<MyRotaDayListItem>

    val rotaItemsNotPagedLiveData: LiveData<List<MyRotaDayListItem>>

    /**
     * Unlike the other filters, this returns LiveData of DbUpdateSuccess rather than of a Job.
     */
    fun filterOnLocations(
        locationID: Int,
        viewModelScope: CoroutineScope
    ): LiveData<MyRotaUIModels.DbUpdateSuccess>

    fun filterAvailabilityOnCurrentItems(
        show: Boolean, viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun filterBreakOnCurrentItems(
        show: Boolean, viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun updateSwapReply(
        key: Long,
        reply: ReplyShiftSwapViewModel.SwapReplyModel,
        coroutineScope: CoroutineScope
    ): LiveData<Job>

    fun updateSwapRequest(
        startTime: Long,
        swapRequest: RequestShiftSwapViewModel.ShiftSwapRequest,
        shiftSwap: MyRotasSwapDetail?,
        userToSwapWith: UserToSwapWith,
        viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun updateUserClockedIn(
        shiftId: Int,
        viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun setUnavailabilityOnItem(
        shiftUpdateInfo: RequestUnavailabilityViewModel.ShiftToUpdateInfo,
        viewModelScope: CoroutineScope
    ): LiveData<Job>

    fun clear()

    /**
     * Matches the MyRotaDao.insert signature, including the Void? return.
     */
    fun insert(posts: List<MyRotaDayListItem>): Void?

    fun clearDb(): MutableLiveData<Int>

    val serviceOnError: LiveData<GarroToResponseException>
}
