/*
 * Wraps each GarroToApi call used by the my-leave screen in a LiveDataApiRequest. Every method
 * gets the matching task from rotaCalls and passes it to a new LiveDataApiRequest, along with the
 * jobs and jobError inherited from JobManager. As a result, all requests built here share one job
 * set and one error channel. Nothing is cached, so each call asks the API again.
 */
package com.garroto.ui.leave.myleave

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceHolidayAllowance
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveOverView
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.utils.Expanders
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToMyLeaveApiService(
  private val rotaCalls: GarroToApi
) : JobManager(), MyLeaveApiService {

  override fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings> {
    return LiveDataApiRequest(jobs, jobError = jobError, requiredTask = rotaCalls.getSettingsAsync())
  }

  override fun getUserAsync(): LiveDataApiRequest<ServiceUser> {
    return LiveDataApiRequest(jobs, jobError = jobError, requiredTask = rotaCalls.getMeAsync())
  }

  /**
   * Only the Expanders.ADMIN expander is sent. The dates and user ids go to the API unchanged, so
   * callers must already use the API's date format.
   */
  override fun getLeavesAsync(startDate: String, endDate: String, users: List<Int>): LiveDataApiRequest<List<ServiceLeave>> {
    return LiveDataApiRequest(jobs, jobError = jobError, requiredTask = rotaCalls.getLeavesAsync(
      startDate = startDate,
      endDate = endDate,
      users = users,
      expands = listOf(Expanders.ADMIN.api())
    ))
  }

  /**
   * The allowance is fetched for one user and one year, unlike the overview below, which returns
   * entries for every user in the year.
   */
  override fun getHolidayAllowanceAsync(year: Int, user: Int): LiveDataApiRequest<ServiceHolidayAllowance> {
   return LiveDataApiRequest(jobs, jobError = jobError, requiredTask = rotaCalls.getHolidayAllowanceAsync(year, user))
  }

  override fun getLeaveOverviewAsync(year: Int): LiveDataApiRequest<List<ServiceLeaveOverView>> {
    return LiveDataApiRequest(jobs, jobError = jobError, requiredTask = rotaCalls.getLeaveOverviewAsync(year))
  }
}
