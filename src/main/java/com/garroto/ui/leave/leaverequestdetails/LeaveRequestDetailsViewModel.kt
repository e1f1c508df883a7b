/*
 * Posting an id to cancelID starts a cancel call, and show exposes that call's Loading, Content or
 * Error state. The service is cleared when the ViewModel ends.
 */
package com.garroto.ui.leave.leaverequestdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.utils.async.CallCompleted
import com.garroto.utils.extensions.android.ourSwitchMap

class LeaveRequestDetailsViewModel (private val leaveRequestDetailsApiService: LeaveRequestDetailsApiService)
    : ViewModel() {

    val cancelID = MutableLiveData<Int>()

    /**
     * Each new id is mapped to a fresh cancel call, and the result of the latest call replaces
     * earlier ones.
     */
    private val cancelLeaveRequest: LiveData<CallCompleted> = cancelID.ourSwitchMap { leaveRequestDetailsApiService.cancelLeaveRequestAsync(it) }

    /**
     * Uses the service's shared onError stream, so errors from any of the service's calls show as
     * Error.
     */
    val show = LeaveRequestDetailsLceCreator(cancelLeaveRequest, leaveRequestDetailsApiService.onError)

    override fun onCleared() {
        super.onCleared()
        // Calls clear on the service so its jobs do not outlive the ViewModel.
        leaveRequestDetailsApiService.clear()
    }
}
