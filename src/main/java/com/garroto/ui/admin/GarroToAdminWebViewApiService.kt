/*
 * Wraps each admin web view API call on rotaCalls in a LiveDataApiRequest, passing the jobs and
 * jobError inherited from JobManager so all three requests share that tracking state.
 */
package com.garroto.ui.admin

import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest

class GarroToAdminWebViewApiService(private val rotaCalls: GarroToApi) : JobManager(),
    AdminWebViewApiService {
    override fun getWebAppToken(): LiveDataApiRequest<ServiceAuth.WebToken> =
        LiveDataApiRequest<ServiceAuth.WebToken>(jobs, jobError, rotaCalls.getWebAppTokenAsync())

    override fun getAccounts(): LiveDataApiRequest<List<ServiceAccount>> =
        LiveDataApiRequest<List<ServiceAccount>>(jobs, jobError, rotaCalls.getAccountsAsync())
    /**
     * Each call starts a fresh lookup for accntId, and nothing is cached between calls.
     */
    override fun getAccount(accntId: Int): LiveDataApiRequest<ServiceAccount> =
            LiveDataApiRequest<ServiceAccount>(jobs, jobError, rotaCalls.getAccountAsync(accntId))
}
