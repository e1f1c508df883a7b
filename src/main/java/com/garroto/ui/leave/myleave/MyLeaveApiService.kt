/*
 * Declares the calls the My Leave screen makes: leave overviews for a year, a user's holiday
 * allowance for a year, the current user, leaves within a date range and settings. Each returns a
 * LiveDataApiRequest, and the service also extends JobManagerInterface.
 */
package com.garroto.ui.leave.myleave

import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface MyLeaveApiService : JobManagerInterface {

    fun getLeaveOverviewAsync(year: Int): LiveDataApiRequest<List<ServiceLeaveOverView>>

    fun getHolidayAllowanceAsync(year: Int, user: Int): LiveDataApiRequest<ServiceHolidayAllowance>

    fun getUserAsync(): LiveDataApiRequest<ServiceUser>

    /**
     * Start and end dates are plain Strings, so their format is set by the implementation.
     */
    fun getLeavesAsync(startDate: String, endDate: String, users: List<Int>): LiveDataApiRequest<List<ServiceLeave>>

    fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings>

}
