/*
 * Sends the delete-leave call and turns its result into LiveData. The request is built with the
 * jobs and jobError inherited from JobManager.
 */
package com.garroto.ui.leave.leaverequestdetails

import androidx.lifecycle.LiveData

import com.garroto.services.GarroToApi
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class GarroToLeaveRequestDetailsApiService(private val rotaService: GarroToApi)
    : JobManager(), LeaveRequestDetailsApiService {
    override fun cancelLeaveRequestAsync(leaveID: Int): LiveData<CallCompleted> {
        val com = rotaService.deleteLeaveAsync(leaveID)
        // The response body is discarded, and each result is mapped to the single CallCompleted
        // value.
        return LiveDataApiRequest(jobs, jobError, com).ourMap {
            CallCompleted
        }
    }
}
