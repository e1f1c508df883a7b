/*
 * Declares the network calls of the request-leave flow. Each call returns a LiveDataApiRequest
 * typed to the service model it yields. The calls submit a leave request with its dates, half-day
 * sides and message, and fetch the user, the days off for a date range and a list of user ids, and
 * the leave types.
 */
package com.garroto.ui.leave.requestleave

import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveType
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.ServiceUserDaysOff
import com.garroto.ui.leave.LeaveType
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface RequestLeaveApiService: JobManagerInterface {

    fun requestLeaveRequestAsync(leaveType: LeaveType, startDate: String, endDate: String, startMeridiem: MeridiemType, endMeridiem: MeridiemType, userMessage:String):
            LiveDataApiRequest<ServiceLeave>
    fun getUserAsync():LiveDataApiRequest<ServiceUser>
    fun getDaysOffAsync(organisationDateFrom: String, organisationDateTo: String, usersToInclude:List<Int>):LiveDataApiRequest<List<ServiceUserDaysOff>>
    fun getLeaveTypesAsync(): LiveDataApiRequest<List<ServiceLeaveType>>
}
