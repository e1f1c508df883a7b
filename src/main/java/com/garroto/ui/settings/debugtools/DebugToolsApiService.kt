/*
 * Declares a job-managed service whose getViewAs returns a LiveData request for the list of
 * ServiceViewAs entries.
 */
package com.garroto.ui.settings.debugtools

import com.garroto.services.serviceapidatamodels.ServiceViewAs
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface DebugToolsApiService: JobManagerInterface{
    fun getViewAs(): LiveDataApiRequest<List<ServiceViewAs>>

}
