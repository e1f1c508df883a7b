/*
 * Wraps each GarroToApi async call for the open-shifts screens in a LiveDataApiRequest. Every
 * method passes the jobs and jobError inherited from JobManager along with the deferred call, so
 * all requests share one job list and one error channel. getOpenShifts and getNextOpenShifts send
 * the same query with open set to true. They differ only in that the paging variant accepts null
 * time bounds.
 */
package com.garroto.ui.rotas.openshifts

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendOpenShiftClaim
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToOpenShiftsApiService(val service: GarroToApi) : JobManager(), OpenShiftsApiService {

    override fun getMe(): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(jobs, jobError, service.getMeAsync())
    }

    override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
        return LiveDataApiRequest(jobs, jobError, service.getSettingsAsync())
    }

    override fun getLocations(): LiveDataApiRequest<List<ServiceLocation>> {
        return LiveDataApiRequest(jobs, jobError, service.getLocationsAsync())
    }

    override fun getOpenShifts(
        start: Long,
        end: Long,
        roleIds: List<Int>?,
        locationIds: List<Int>?
    ): LiveDataApiRequest<List<ServiceShiftExpanded>> {
        // Sends the time window, role ids and location ids to getShiftsAsync unchanged, with open
        // fixed to true. Null id lists are passed on as null.
        return LiveDataApiRequest(
            jobs, jobError, service.getShiftsAsync(
                start = start,
                end = end,
                roles = roleIds,
                locations = locationIds,
                open = true
            )
        )
    }

    /**
     * Same query as getOpenShifts, but start and end are nullable and are passed to getShiftsAsync
     * as they are, so a page can be requested without one or both bounds.
     */
    override fun getNextOpenShifts(
        start: Long?,
        end: Long?,
        roleIds: List<Int>?,
        locationIds: List<Int>?
    ): LiveDataApiRequest<List<ServiceShiftExpanded>> {
        return LiveDataApiRequest(
            jobs,
            jobError,
            service.getShiftsAsync(
                start = start,
                end = end,
                roles = roleIds,
                locations = locationIds,
                open = true
            )
        )
    }

    /**
     * Posts the claim body for the given shift id and returns the unexpanded shift from the
     * response through the same shared job and error state.
     */
    override fun claimOpenShift(shiftId: Int, openShiftClaim: ServiceSendOpenShiftClaim)
            : LiveDataApiRequest<ServiceShiftUnexpanded> {

        return LiveDataApiRequest(
            jobs,
            jobError,
            service.claimOpenShiftAsync(shiftId, openShiftClaim)
        )

    }

}
