/*
 * Exposes logout, token clearing and the app-wide API error stream through the
 * GlobalStatesApiService interface. The logout request is wrapped in a LiveDataApiRequest tied to
 * the jobs and jobError inherited from JobManager. The error stream and its clearing both go
 * through JobManager.CatchAllApiErrors rather than this instance, so that state is shared.
 */
package com.garroto.globalstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.AuthRepo
import com.garroto.services.RotaApiClientService
import com.garroto.services.GarroToApi
import com.garroto.services.utils.GarroToResponseException
import com.garroto.services.utils.buildBearerHeader
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

import okhttp3.ResponseBody

class GarroToGlobalStatesApiService(private val rotacloudapi: GarroToApi,
                                      private val rotaApiClientService: RotaApiClientService,
                                      private val authRepo: AuthRepo) : JobManager(), GlobalStatesApiService {
    override fun logOut(): LiveData<ResponseBody> {
        // The bearer header is built from authRepo.apikey at call time, so it uses whatever key is
        // stored when logout starts.
        return LiveDataApiRequest(jobs, jobError, rotacloudapi.logoutAsync(authRepo.apikey.buildBearerHeader()))
    }

    override fun clearTokens() {
        rotaApiClientService.clearTokens()
    }

    override fun getGlobalErrorWatch(): MutableLiveData<GarroToResponseException> = JobManager.CatchAllApiErrors.allApiErrors

    override fun clearGlobalError() {
        JobManager.CatchAllApiErrors.clearApiErrors()
    }


}
