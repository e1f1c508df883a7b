/*
 * Answers two status questions: it fetches the service config over the network when connected, and
 * it tells whether a login key is stored.
 */
package com.garroto.ui.mainuserstatusmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.services.utils.GarroToResponseException
import com.garroto.services.utils.NO_NETWORK_MESSAGE
import com.garroto.services.utils.NO_NETWORK_RESPONSE
import com.garroto.utils.CheckNetworkConnection
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToUserStatusManagerApiService(
    private val rotaApiClientService: RotaApiClientService,
    private val authRepo: AuthRepo,
    private val checkNetworkConnection: CheckNetworkConnection
) : JobManager(), UserStatusManagerApiService {

    /**
     * Without a network no request is made: the no-network error is reported instead.
     */
    override fun getConfigAsync(): LiveData<ServiceConfig> {
        // jobs and jobError come from JobManager, so the request reports failures through the same
        // jobError as the no-network case.
        if (checkNetworkConnection.isConnected()) return LiveDataApiRequest(jobs, jobError, rotaApiClientService.buildAuthApiService.getConfigAsync())
        jobError.value = GarroToResponseException(NO_NETWORK_RESPONSE, NO_NETWORK_MESSAGE)
        return MutableLiveData()
    }

    /**
     * Reads only the stored key; an empty key means logged out, and no request is made.
     */
    override fun isLoggedIn(): Boolean = authRepo.apikey.isNotEmpty()
}
