/*
 * Implements AllRotasApiService by starting a GarroToApi call for each rota query and wrapping the
 * resulting Deferred in a LiveDataApiRequest. All requests share the jobs and jobError that this
 * service inherits from JobManager. Shift queries pass their start and end stamps on unchanged.
 * Leave and day-note queries first turn those stamps into API date strings through ClockService.
 * Several queries pass a fields list so the API returns only ids or names, leaving the other
 * properties of the returned models unfilled.
 */
package com.garroto.ui.rotas.allrotas

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceDayNote
import com.garroto.services.serviceapidatamodels.ServiceLeave
import com.garroto.services.serviceapidatamodels.ServiceLeaveExpandedUser
import com.garroto.services.serviceapidatamodels.ServiceLocation
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftSwapUserExpanded
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.clock.ClockService
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Service for fetching rota information from the API
 */
class GarroToAllRotasApiService(private val rotaCalls: GarroToApi,
                                  private val clockService: ClockService
) : JobManager(), AllRotasApiService {

    /**
     * Each method starts the call on GarroToApi and wraps the Deferred in a LiveDataApiRequest,
     * together with the jobs and jobError inherited from JobManager.
     */
    override fun getShiftInfo(shiftId: Int): LiveDataApiRequest<ServiceShiftExpanded> {

        val request: Deferred<Response<ServiceShiftExpanded>> = rotaCalls.getShiftDetailsAsync(shiftId)

        return LiveDataApiRequest(jobs,jobError,request)

    }

    override fun getShiftInfoWithSwaps(shiftId: Int): LiveDataApiRequest<ServiceShiftSwapUserExpanded> {

        val request: Deferred<Response<ServiceShiftSwapUserExpanded>> = rotaCalls.getShiftDetailsWithSwapsAsync(shiftId)

        return LiveDataApiRequest(jobs,jobError,request)

    }

    override fun getShiftsWithSwaps(start: Long, end: Long): LiveDataApiRequest<List<ServiceShiftSwapExpanded>>{
        // start and end go to the API as raw stamps, not converted dates. open is always sent as
        // false by this method.
        val request: Deferred<Response<List<ServiceShiftSwapExpanded>>> = rotaCalls.getShiftsWithSwapsAsync(start,end, open = false)

        return LiveDataApiRequest(jobs,jobError,request)


    }

    override fun getLocationsAsync(): LiveDataApiRequest<List<ServiceLocation>> {

        // Only id and name are requested, so the rest of each ServiceLocation comes back unset.
        val request: Deferred<Response<List<ServiceLocation>>> = rotaCalls.getLocationsAsync(fields = listOf("id", "name"))

        return LiveDataApiRequest(jobs,jobError,request)

    }

    override fun getLeaveIds(start: Long, end:Long):LiveDataApiRequest<List<ServiceLeave>>{
        // Both ends of the range become API date strings before the call. Because only id is
        // requested, each ServiceLeave carries its id and nothing else.
        val request = rotaCalls.getLeavesAsync(clockService.fromApiStampToApiDate(start), clockService.fromApiStampToApiDate(end), fields =  listOf("id"))

        return LiveDataApiRequest(jobs,jobError,request)
    }

    override fun getLeaveUserNames(start: Long, end: Long): LiveDataApiRequest<List<ServiceLeaveExpandedUser>> {
        // The field list reaches into the nested user, asking only for the user and its first and
        // last names.
        val request = rotaCalls.getLeaveExpandUsersAsync(clockService.fromApiStampToApiDate(start), clockService.fromApiStampToApiDate(end), fields = listOf("user", "user.first_name", "user.last_name"))

        return LiveDataApiRequest(jobs,jobError,request)

    }

    /**
     * Covers the same range as getDayNotes but requests only ids. It suits checking which day
     * notes exist without loading their content.
     */
    override fun getDayNoteIds(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>>{
        val request: Deferred<Response<List<ServiceDayNote>>> = rotaCalls.getDayNotesAsync(clockService.fromApiStampToApiDate(start), clockService.fromApiStampToApiDate(end), fields = listOf("id"))

        return LiveDataApiRequest(jobs,jobError, request)
    }

    /**
     * No fields list is passed here, so whatever the API returns by default for each note is
     * loaded.
     */
    override fun getDayNotes(start: Long, end: Long): LiveDataApiRequest<List<ServiceDayNote>>{
        val request: Deferred<Response<List<ServiceDayNote>>> = rotaCalls.getDayNotesAsync(clockService.fromApiStampToApiDate(start), clockService.fromApiStampToApiDate(end))

        return LiveDataApiRequest(jobs,jobError, request)
    }

    /**
     * Takes no arguments; it fetches the current user through getMeAsync.
     */
    override fun getUser(): LiveDataApiRequest<ServiceUser> {
        val request: Deferred<Response<ServiceUser>> = rotaCalls.getMeAsync()

        return LiveDataApiRequest(jobs,jobError,request)
    }

    override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
        val request: Deferred<Response<ServiceSettings>> = rotaCalls.getSettingsAsync()

        return LiveDataApiRequest(jobs,jobError,request)
    }

}
