/*
 * Declares the network calls used by the shift swap flow. Each call returns a LiveDataApiRequest
 * or LiveData that the caller observes, and the interface also extends JobManagerInterface. The
 * user and shift queries take optional filters: role and location for users, and a time window
 * with optional locations for shifts.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface RequestSwapApiService: JobManagerInterface {
    fun getSettings(): LiveDataApiRequest<ServiceSettings>
    fun getUsersToSwapWith(role: Int? = null,
                              location: Int? = null): LiveDataApiRequest<List<ServiceUser>>
     fun getShiftsToSwapWithUser(
        userID: Int,
        startTimeStamp: Long,
        endTimeStamp: Long,
        location: List<Int>?
    ): LiveDataApiRequest<List<ServiceShiftExpanded>>

     /**
      * shiftToSwapWith defaults to null. The fragment clears its selected shift to null when the
      * chosen user has no shifts to offer.
      */
     fun requestSwap(
        usersShift:Int,
        userToSwapWith:Int,
        shiftToSwapWith:Int? = null
    ): LiveData<CallCompleted>

    fun sendShiftSwapReply(
        requestId:Int,
        accepted:Boolean
    ): LiveDataApiRequest<ServiceSwapReply>

    fun getUserDetails(id: Int): LiveDataApiRequest<ServiceUser>
    fun getUser(): LiveDataApiRequest<ServiceUser>
}
