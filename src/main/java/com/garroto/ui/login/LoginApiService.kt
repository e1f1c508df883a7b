/*
 * Declares the login network calls, with job handling inherited from JobManagerInterface. Login by
 * name and password takes an optional two-factor code; it and the current-user fetch return
 * LiveDataApiRequest wrappers. resetPassword reports through LiveData of CallCompleted, and
 * isLoggedIn answers synchronously.
 */
package com.garroto.ui.login

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceAuth
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

interface LoginApiService : JobManagerInterface {
    fun logUserInWithNamePassword(
        userName: String,
        password: String,
        twoFactorCode: String?,

    ): LiveDataApiRequest<ServiceAuth>

    fun isLoggedIn(): Boolean
    fun getMe(): LiveDataApiRequest<ServiceUser>
    fun resetPassword(resetPassword: ServiceSendUserResetPassword): LiveData<CallCompleted>
}
