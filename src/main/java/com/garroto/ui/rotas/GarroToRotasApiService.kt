/*
 * Implements RotasApiService by calling GarroToApi's async methods and handing each call, with the
 * inherited jobs and jobError, to a new LiveDataApiRequest. Range queries first turn their Long
 * start and end stamps into API dates through ClockService, then pass both dates to the endpoint.
 * The Ids variants ask for only the id field, while getLeave and getDayNotes fetch without a field
 * filter.
 */
package com.garroto.ui.rotas

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveExpandedUser
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceRole
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.clock.ClockService
import okhttp3.ResponseBody

/**
 * Wraps each GarroToApi async call in a LiveDataApiRequest that shares JobManager's jobs and
 * jobError. Every request made here is therefore tracked by, and reports failures through, this
 * one manager.
 */
class GarroToRotasApiService(private val service: GarroToApi,
                               private val clockService: ClockService): JobManager(), RotasApiService {

    /**
     * Each call starts a fresh request; nothing is cached here, so repeated calls each go to
     * GarroToApi again.
     */
    override fun getMe(): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest<ServiceUser>(
                jobs, jobError, service.getMeAsync())
    }

    override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
        return LiveDataApiRequest<ServiceSettings>(
                jobs, jobError, service.getSettingsAsync())
    }

    /**
     * roleIds is passed to getRolesAsync unchanged, with no filtering or deduplication here.
     */
    override fun getRoles(roleIds: List<Int>): LiveDataApiRequest<List<ServiceRole>> {
        return LiveDataApiRequest<List<ServiceRole>>(
                jobs, jobError, service.getRolesAsync(roleIds))
    }

    override fun getLocations(): LiveDataApiRequest<List<ServiceLocation>> {
        return LiveDataApiRequest<List<ServiceLocation>>(
                jobs, jobError, service.getLocationsAsync())
    }

    override fun getLeave(start: Long, end: Long): LiveDataApiRequest<List<ServiceLeaveExpandedUser>> {
        // start and end are converted one by one; their order is not checked, and both go to the
        // endpoint as given.
        val startApiDate = clockService.fromApiStampToApiDate(start)
        val endApiDate = clockService.fromApiStampToApiDate(end)
        // Uses getLeaveExpandUsersAsync with no fields argument, unlike getLeaveIds below, which
        // calls getLeavesAsync.
        return LiveDataApiRequest<List<ServiceLeaveExpandedUser>>(
                jobs, jobError, service.getLeaveExpandUsersAsync(startApiDate, endApiDate))
    }

    override fun getLeaveIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceLeave>> {
        val startApiDate = clockService.fromApiStampToApiDate(start)
        val endApiDate = clockService.fromApiStampToApiDate(end)
        // fields = listOf("id") limits each returned leave in the range to its id.
        return LiveDataApiRequest<List<ServiceLeave>>(
                jobs, jobError, service.getLeavesAsync(startApiDate, endApiDate, fields = listOf("id")))
    }

    /**
     * The range is passed as start and end, and only the id field is
     * requested.
     */
    override fun getDayNoteIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>> {
        val startApiDate = clockService.fromApiStampToApiDate(start)
        val endApiDate = clockService.fromApiStampToApiDate(end)
        return LiveDataApiRequest<List<ServiceDayNote>>(
                jobs, jobError, service.getDayNotesAsync(
                start = startApiDate, end = endApiDate,
                fields = listOf("id")))
    }

    override fun getDayNotes(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>> {
        val startApiDate = clockService.fromApiStampToApiDate(start)
        val endApiDate = clockService.fromApiStampToApiDate(end)
        // Same call as getDayNoteIds but without fields, so the default of getDayNotesAsync for
        // that parameter applies.
        return LiveDataApiRequest<List<ServiceDayNote>>(
                jobs, jobError, service.getDayNotesAsync(
                start = startApiDate, end = endApiDate))
    }

    /**
     * The body map goes to acknowledgeShiftsAsync unchanged, and the result stays a raw
     * ResponseBody; no ClockService conversion is involved.
     */
    override fun acknowledgeShifts(body: HashMap<String, List<Int>>): LiveDataApiRequest<ResponseBody> {
        // The type argument is inferred from what acknowledgeShiftsAsync returns.
        return LiveDataApiRequest(jobs, jobError, service.acknowledgeShiftsAsync(body))
    }
}
