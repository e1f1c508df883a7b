/*
 * Supplies view-as data by wrapping the API's viewAs call in a LiveDataApiRequest tied to the
 * inherited jobs and error channel.
 */
package com.garroto.ui.settings.debugtools

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceViewAs
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToDebugToolsApiService(
        private val service: GarroToApi
) : JobManager(),DebugToolsApiService {

  override fun getViewAs(): LiveDataApiRequest<List<ServiceViewAs>> = LiveDataApiRequest(jobs, jobError,
          service.viewAs()
  )
}
