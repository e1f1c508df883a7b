/*
 * Combines the cancel result and the error stream into one view state. It starts as Loading, and
 * whichever source emits last sets the current state.
 */
package com.garroto.ui.leave.leaverequestdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce
import com.garroto.utils.async.CallCompleted

class LeaveRequestDetailsLceCreator (cancelLeaveRequest: LiveData<CallCompleted>, onError : LiveData<GarroToResponseException>)
    : MediatorLiveData<ViewLce<CallCompleted>>() {
    init{
        value = ViewLce.Loading<CallCompleted>()
        addSource(cancelLeaveRequest) {
            value = ViewLce.Content(it)
        }
        addSource(onError) {
            // Both non-null assertions throw if the error, or its message, is null.
            value = ViewLce.Error(it!!.message!!)
        }
    }

}
