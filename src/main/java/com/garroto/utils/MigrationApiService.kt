/*
 * Contract for fetching one account by id as a LiveDataApiRequest, with job tracking from
 * JobManagerInterface.
 */
package com.garroto.utils

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface MigrationApiService : JobManagerInterface {
    fun getAccountsAsync(accountId: Int): LiveDataApiRequest<ServiceAccount>
}
