/*
 * Declares the network calls the availability screens make: fetching availability and patterns,
 * changing patterns, and reading the user and settings. Each call returns a LiveData-based handle
 * whose value arrives when the request finishes. Reads and updates return LiveDataApiRequest,
 * while create and delete return plain LiveData. Delete reports only that the call completed, not
 * a body.
 */
package com.garroto.ui.rotas.availability

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendAvailabilityPattern
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

/**
 * get staff availability data
 * create an availability pattern
 * edit an availability pattern
 * delete an availability pattern
 */
interface AvailabilityApiService :
    JobManagerInterface
{

    fun getAvailabilityAsync(
        start: String,
        end: String,
        userIDs: List<Int>? = null
    ): LiveDataApiRequest<List<ServiceAvailability>>


    // Unlike getAvailabilityAsync, every filter here is optional, so this can be called with no
    // arguments at all.
    fun getAvailabilityPatternsAsync(
        start: String? = null,
        end: String? = null,
        userIDs: List<Int>? = null

    ): LiveDataApiRequest<List<ServiceAvailabilityPattern>>;

    fun createNewAvailabilityPattern(
        servicePatternModel: ServiceSendAvailabilityPattern
    ): LiveData<ServiceAvailabilityPattern>;

    // patternId selects the existing pattern, and the model carries its new values.
    fun updateAvailabilityPattern(
         patternId: Int,
        servicePatternModel: ServiceSendAvailabilityPattern
    ): LiveDataApiRequest<ServiceAvailabilityPattern>;

    fun deleteAvailabilityPattern(
         patternId: Int
    ): LiveData<CallCompleted>;


    fun getMe(): LiveDataApiRequest<ServiceUser>;

    fun getSettings(): LiveDataApiRequest<ServiceSettings>;


}
