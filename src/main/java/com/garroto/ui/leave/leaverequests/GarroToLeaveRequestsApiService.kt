/*
 * Loads leave requests from the rota API with the admin expander and exposes them as one LiveData
 * that later calls refresh with a new task instead of rebuilding.
 */
package com.garroto.ui.leave.leaverequests

import androidx.lifecycle.MutableLiveData
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.utils.Expanders
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToLeaveRequestsApiService(private val rotaService: GarroToApi) : JobManager(), LeaveRequestsApiService {

  private var leaveRequest = MutableLiveData<List<ServiceLeave>>()
  override fun getLeaveRequestAsync(): MutableLiveData<List<ServiceLeave>> {
    // While no list has arrived, a new LiveDataApiRequest replaces the field, so callers must use
    // the returned object rather than an earlier one.
    if (leaveRequest.value == null) leaveRequest = LiveDataApiRequest(jobs, jobError,
      rotaService.getLeaveRequestsAsync(true, listOf(Expanders.ADMIN.api())))
    else (leaveRequest as LiveDataApiRequest<List<ServiceLeave>>).updateTask(rotaService.getLeaveRequestsAsync(true, listOf(Expanders.ADMIN.api())))
    return leaveRequest
  }
}
