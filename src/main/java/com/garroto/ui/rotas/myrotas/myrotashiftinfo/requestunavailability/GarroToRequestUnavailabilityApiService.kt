package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability

import androidx.lifecycle.LiveData
import com.garroto.services.GarroToApi
import com.garroto.services.servicesendapidatamodels.ServiceRequestForUnavailability
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

/**
 * jobs and jobError come from JobManager; the view model takes failures from onError, not from the
 * returned LiveData.
 */
class GarroToRequestUnavailabilityApiService(private val service: GarroToApi) : JobManager(),
    UnavailabilityApiService {

    // wraps the API call in a request tracked by this job manager; the response body is ignored
    override fun requestUnavailability(shiftId: Int, userMessage: String?): LiveData<CallCompleted> =
        LiveDataApiRequest(
            jobs, jobError,
            service.requestUnavailability(ServiceRequestForUnavailability(shiftId, userMessage))
        ).ourMap { CallCompleted }
}
