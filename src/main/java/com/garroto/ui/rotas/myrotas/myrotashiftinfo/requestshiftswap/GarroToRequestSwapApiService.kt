/*
 * Wraps each GarroToApi call needed for requesting and answering shift swaps in a
 * LiveDataApiRequest. Every request shares the jobs and jobError inherited from JobManager, so all
 * work started here is tracked by that manager and reports failures on one error stream. Each
 * method only builds the request from its arguments and hands it back to the caller to observe.
 * requestSwap alone reshapes its result, into CallCompleted.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import androidx.lifecycle.LiveData

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.serviceapidatamodels.UserReply
import com.garroto.services.servicesendapidatamodels.ServiceSwapRequest
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class GarroToRequestSwapApiService(private val garroToApi: GarroToApi) : JobManager(),
    RequestSwapApiService {
    /**
     * A null role or location is sent as a null filter rather than an empty list. A non-null value
     * becomes a one-element list, so role 3 gives roles = [3].
     */
    override fun getUsersToSwapWith(role: Int?, location: Int?): LiveDataApiRequest<List<ServiceUser>> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.getUsersAsync(
                roles = role?.let { listOf(it) },
                locations = location?.let { listOf(it) }
            )
        )
    }



    override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.getSettingsAsync()
        )
    }

    /**
     * Asks for one user's shifts between the two timestamps in the given locations, published
     * shifts only.
     */
    override fun getShiftsToSwapWithUser(
        userID: Int,
        startTimeStamp: Long,
        endTimeStamp: Long,
        locations: List<Int>?
    ): LiveDataApiRequest<List<ServiceShiftExpanded>> {
        // The user filter is always the single userID, while locations is passed through as given,
        // null included.
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.getShiftsAsync(
                start = startTimeStamp,
                end = endTimeStamp,
                users = listOf(userID),
                locations = locations,
                published = true
            )
        )
    }

    /**
     * A null shiftToSwapWith is sent as a null swappedShift. The reply body is dropped, and any
     * successful result becomes CallCompleted. This is why the return type is plain LiveData.
     */
    override fun requestSwap(usersShift: Int, userToSwapWith: Int, shiftToSwapWith: Int?): LiveData<CallCompleted> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.swapRequest(
                swapRequestDetail = ServiceSwapRequest(
                    shift = usersShift,
                    newUser = userToSwapWith,
                    swappedShift = shiftToSwapWith
                )
            )
        ).ourMap { CallCompleted }
    }

    /**
     * Asks for the signed-in user through getMeAsync with no id, unlike getUserDetails, which asks
     * for the given id.
     */
    override fun getUser(): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.getMeAsync()
        )
    }

    override fun getUserDetails(id: Int): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.getUserAsync(id = id)
        )
    }

    /**
     * The accepted flag is wrapped in UserReply and sent against requestId, and the server's
     * ServiceSwapReply is returned as is.
     */
    override fun sendShiftSwapReply(requestId: Int, accepted: Boolean): LiveDataApiRequest<ServiceSwapReply> {
        return LiveDataApiRequest(
            jobs = jobs,
            jobError = jobError,
            requiredTask = garroToApi.swapRequestUserReplyAsync(swapRequest = requestId, userReply = UserReply(accepted))
        )
    }
}
