/*
 * Backend calls for the admin web view, each wrapped in a LiveDataApiRequest: the account list,
 * one account by id and the web app token.
 */
package com.garroto.ui.admin

import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface AdminWebViewApiService : JobManagerInterface {

    fun getAccounts(): LiveDataApiRequest<List<ServiceAccount>>

    fun getWebAppToken(): LiveDataApiRequest<ServiceAuth.WebToken>

    fun getAccount(accntId: Int): LiveDataApiRequest<ServiceAccount>
}
