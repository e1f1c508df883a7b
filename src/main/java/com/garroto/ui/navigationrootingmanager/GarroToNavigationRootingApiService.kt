/*
 * Wraps calls on the GarroTo API in LiveDataApiRequest objects that the navigation root screen can
 * observe. Each method passes the jobs and jobError inherited from JobManager into its request, so
 * every request made through one instance shares that job tracking and error channel. The API call
 * itself is invoked when the method runs, so each call builds a new request.
 */
package com.garroto.ui.navigationrootingmanager

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAccountTimeZoneExpanded
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserTimeZoneExpanded
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.clock.ClockService

class GarroToNavigationRootingApiService(
    private val rotaCalls: GarroToApi,
    private val clockService: ClockService
) : JobManager(), NavigationRootingApiServices {

    /**
     * The start bound is read from the clock at the moment this method is called. The query asks
     * only for this one user's shifts that are neither acknowledged nor deleted.
     */
    override fun getUnacknowledgedShiftsAsync(userId: Int): LiveDataApiRequest<List<ServiceShiftExpanded>> =
        LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = rotaCalls.getShiftsAsync(
                start = clockService.getCurrentTimeInSeconds(),
                users = listOf(userId),
                acknowledged = false,
                deleted = false
            )
        )

    /**
     * Expanding "timezone" fills in the user's time zone, which the view model prefers when it
     * sets the app clock.
     */
    override fun getCurrentUserAsync(): LiveDataApiRequest<ServiceUserTimeZoneExpanded> = LiveDataApiRequest(
        jobs = jobs,
        jobError = jobError,
        requiredTask = rotaCalls.getMeTimeZoneExpandedAsync(expands = listOf("timezone"))
    )

    override fun getSettingsAsync(): LiveDataApiRequest<ServiceSettings> =
        LiveDataApiRequest(jobs = jobs, jobError = jobError, requiredTask = rotaCalls.getSettingsAsync())

    override fun getConfigAsync(): LiveDataApiRequest<ServiceConfig> =
        LiveDataApiRequest(jobs = jobs, jobError = jobError, requiredTask = rotaCalls.getConfigAsync())

    /**
     * The account's time zone is expanded as well, because the view model falls back to it when
     * the user has none.
     */
    override fun getAccountExpandedAsync(accountId: Int): LiveDataApiRequest<ServiceAccountTimeZoneExpanded> =
        LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = rotaCalls.getAccountExpandedAsync(accountId, listOf("timezone"))
        )
}
