/*
 * Implements MigrationApiService by wrapping the GarroToApi account call in a LiveDataApiRequest
 * that shares the jobs and error stream inherited from JobManager.
 */
package com.garroto.utils

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToMigrationApiService(private val service: GarroToApi) : JobManager(), MigrationApiService {
    override fun getAccountsAsync(accountId: Int): LiveDataApiRequest<ServiceAccount> {
        return LiveDataApiRequest(jobs, jobError, service.getAccountAsync(accountId))
    }
}
