/*
 * Wraps each call on the rota API in a LiveDataApiRequest that shares this JobManager's jobs and
 * jobError, so every pending request and failure from the screen goes through one place. Each
 * method starts the API call straight away and returns the wrapper for the view model to observe.
 * Only the leave request changes its input before sending: it builds the request body from the
 * leave type id, the two dates in the clock's API format and the meridiem names.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServiceRequestLeave
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.ui.leave.LeaveClockService
import com.garroto.ui.leave.LeaveType
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToRequestLeaveApiService(private val rotaCalls: GarroToApi,
                                      private val clockService: LeaveClockService
): JobManager(), RequestLeaveApiService {

    override fun getLeaveTypesAsync(): LiveDataApiRequest<List<ServiceLeaveType>> {
        // Each wrapper gets the same jobs and jobError, so the view model can watch one error
        // source for every call made here.
        return LiveDataApiRequest(this.jobs, jobError, rotaCalls.getLeaveTypesAsync())
    }

    override fun getDaysOffAsync(
        start: String,
        end: String,
        id: List<Int>
    ): LiveDataApiRequest<List<ServiceUserDaysOff>> {
        return LiveDataApiRequest(this.jobs, jobError, rotaCalls.getDaysOffAsync(start,end,id))
    }

    override fun getUserAsync(): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(this.jobs, jobError, rotaCalls.getMeAsync())
    }

    /**
     * startDate and endDate arrive in display form; each meridiem is sent as its lowercased enum
     * name, so AM goes out as "am" and PM as "pm".
     */
    override fun requestLeaveRequestAsync(
      type: LeaveType,
      startDate: String,
      endDate: String,
      startMeridiem: MeridiemType,
      endMeridiem: MeridiemType,
      userMessage: String

    ): LiveDataApiRequest<ServiceLeave> {
        // Dates are converted to the API format before sending
         return LiveDataApiRequest(this.jobs,jobError,rotaCalls.leaveRequestAsync(
           ServiceRequestLeave (
               type.leaveTypeID,
               clockService.getCurrentLeaveDateApiFormat(startDate) ,
               clockService.getCurrentLeaveDateApiFormat(endDate) ,
               startMeridiem.name.toLowerCase(),
               endMeridiem.name.toLowerCase(),
               userMessage
           )))
    }
}
