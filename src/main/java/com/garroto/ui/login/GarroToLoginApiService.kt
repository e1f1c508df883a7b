/*
 * Implements LoginApiService by wrapping each remote call in a LiveDataApiRequest built with the
 * jobs and jobError inherited from LoginJobManager. Login goes through rotaApiClientService, and
 * the other calls go through GarroToApi.
 */
package com.garroto.ui.login

import androidx.lifecycle.LiveData
import com.garroto.services.RotaApiClientService
import com.garroto.services.GarroToApi
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class GarroToLoginApiService(private val service: GarroToApi, private val rotaApiClientService: RotaApiClientService) : LoginJobManager(), LoginApiService {

    override fun logUserInWithNamePassword(userName: String, password: String, twoFactorCode: String?): LiveDataApiRequest<ServiceAuth> {
        // User name and password go to authNewLogin, while the two-factor code, which may be null,
        // travels in the ServiceAuth body.
        return LiveDataApiRequest(jobs, jobError, rotaApiClientService.authNewLogin(userName, password).loginAsync(ServiceAuth(twoFactorCode = twoFactorCode)))
    }

    override fun getMe(): LiveDataApiRequest<ServiceUser> = LiveDataApiRequest(jobs, jobError, service.getMeAsync())

    /**
     * The response body is dropped, because ourMap turns any result into CallCompleted.
     */
    override fun resetPassword(resetPassword: ServiceSendUserResetPassword): LiveData<CallCompleted> = LiveDataApiRequest(jobs, jobError, service.requestPasswordResetAsync(resetPassword)).ourMap {
        CallCompleted
    }
    

    override fun isLoggedIn(): Boolean {
       return rotaApiClientService.isLoggedIn()
    }
}
