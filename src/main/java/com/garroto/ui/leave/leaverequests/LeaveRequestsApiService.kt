/*
 * Contract for the leave request source: a LiveData list of leaves, plus the job management the
 * view model uses for errors and cleanup.
 */
package com.garroto.ui.leave.leaverequests

import androidx.lifecycle.MutableLiveData
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.utils.async.JobManagerInterface

interface LeaveRequestsApiService : JobManagerInterface {

  fun getLeaveRequestAsync(): MutableLiveData<List<ServiceLeave>>
}
