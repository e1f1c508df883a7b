/*
 * Supplies the launcher's view model with the service config as LiveData and the logged-in flag.
 */
package com.garroto.ui.mainuserstatusmanager

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceConfig
import com.garroto.utils.async.JobManagerInterface

interface UserStatusManagerApiService : JobManagerInterface {
    fun getConfigAsync(): LiveData<ServiceConfig>
    fun isLoggedIn(): Boolean
}
