/*
 * Implements AvailabilityApiService by wrapping each GarroToApi call in a LiveDataApiRequest. Each
 * wrapper also receives the jobs and jobError inherited from JobManager, so every request shares
 * that tracking and error state. The rotaCalls function is invoked when the method runs, and its
 * result is handed to the wrapper; callers observe the outcome through the returned LiveData.
 */
package com.garroto.ui.rotas.availability

import androidx.lifecycle.LiveData

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.services.serviceapidatamodels.ServiceAvailabilityPattern
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendAvailabilityPattern
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class GarroToAvailabilityApiService(private val rotaCalls : GarroToApi) : JobManager(), AvailabilityApiService {

    override fun getSettings(): LiveDataApiRequest<ServiceSettings> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.getSettingsAsync())

    override fun getMe(): LiveDataApiRequest<ServiceUser> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.getMeAsync())

    /**
     * Null start, end or userIDs are passed through unchanged to the api call.
     */
    override fun getAvailabilityPatternsAsync(start: String?, end: String?, userIDs: List<Int>?): LiveDataApiRequest<List<ServiceAvailabilityPattern>> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.getAvailabilityPatternsAsync(start, end, userIDs))

    override fun getAvailabilityAsync(start: String, end: String, userIDs: List<Int>?): LiveDataApiRequest<List<ServiceAvailability>> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.getAvailabilityAsync(start, end, userIDs))

    override fun deleteAvailabilityPattern(patternId: Int): LiveData<CallCompleted> {
        // The response is mapped to CallCompleted, so observers receive only that marker rather
        // than any response data.
        return LiveDataApiRequest(jobs, jobError, rotaCalls.deleteAvailabilityPatternAsync(patternId)).ourMap { CallCompleted }
    }

    override fun updateAvailabilityPattern(patternId: Int, servicePatternModel: ServiceSendAvailabilityPattern):
            LiveDataApiRequest<ServiceAvailabilityPattern> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.updateAvailabilityPatternAsync(patternId, servicePatternModel))

    /**
     * Unlike update, no pattern id is sent; the created pattern comes back to the observer.
     */
    override fun createNewAvailabilityPattern(servicePatternModel: ServiceSendAvailabilityPattern): LiveDataApiRequest<ServiceAvailabilityPattern> =
            LiveDataApiRequest(jobs, jobError, rotaCalls.createAvailabilityPatternAsync(servicePatternModel))
}
