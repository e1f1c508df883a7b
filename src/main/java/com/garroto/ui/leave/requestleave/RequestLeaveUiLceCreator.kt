/*
 * Merges five LiveData sources into one ViewLce stream that starts as Loading. Each data source is
 * wrapped as Content, and an error is wrapped as Error holding its message. Whichever source
 * emitted last sets the current value.
 */
package com.garroto.ui.leave.requestleave

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.leave.requestleave.RequestLeaveUiModel.MakingRequest
import com.garroto.ui.leave.requestleave.RequestLeaveUiModel.NumberOfWorkingDays
import com.garroto.ui.leave.requestleave.RequestLeaveUiModel.RequestLeaveEnteredData
import com.garroto.ui.leave.requestleave.RequestLeaveUiModel.RequestSuccess
import com.garroto.utils.ViewLce

class RequestLeaveUiLceCreator(
    makeUiDisplay: LiveData<RequestLeaveEnteredData>,
    getWorkingDays: LiveData<NumberOfWorkingDays>,
    showRequestBeingMade: LiveData<MakingRequest>,
    requestSuccess: LiveData<RequestSuccess>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<RequestLeaveUiModel>>() {
    init {
        // Observers see Loading until the first source emits.
        value = ViewLce.Loading()
        addSource(makeUiDisplay) {
            value = ViewLce.Content(it)
        }
        addSource(getWorkingDays) {
            value = ViewLce.Content(it)
        }
        addSource(showRequestBeingMade) {
            value = ViewLce.Content(it)
        }
        addSource(requestSuccess) {
            value = ViewLce.Content(it)
        }
        addSource(error) {
            value = ViewLce.Error(it.message!!)
        }
    }

    /**
     * Assigning the current value to itself sends it to observers again without changing it.
     */
    fun refresh() {
        value = value
    }
}
