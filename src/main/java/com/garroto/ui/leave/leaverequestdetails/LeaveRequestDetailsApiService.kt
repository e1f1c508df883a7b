/*
 * Contract for cancelling a leave request by id, which also brings in the JobManagerInterface
 * members that the view model uses.
 */
package com.garroto.ui.leave.leaverequestdetails

import androidx.lifecycle.LiveData

import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface

interface LeaveRequestDetailsApiService : JobManagerInterface {
    fun cancelLeaveRequestAsync(leaveID : Int): LiveData<CallCompleted>
}
