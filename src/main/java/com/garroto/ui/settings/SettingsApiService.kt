package com.garroto.ui.settings

import androidx.lifecycle.LiveData
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.services.serviceapidatamodels.ServiceSession
import com.garroto.services.serviceapidatamodels.ServiceSettings
import com.garroto.services.serviceapidatamodels.ServiceTimeZone
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendChangeUserPassword
import com.garroto.services.servicesendapidatamodels.ServiceSendUserDetailsUpdate
import com.garroto.services.servicesendapidatamodels.ServiceSendUserNotificationPreferences
import com.garroto.services.servicesendapidatamodels.ServiceSendUserPIN
import com.garroto.services.servicesendapidatamodels.ServiceSendUserResetPassword
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.async.JobManagerInterface
import com.garroto.utils.async.LiveDataApiRequest

/**
 * Server calls behind the settings screen. Reads and updates that return data give a
 * LiveDataApiRequest. Password reset, password change and session deletion give only a
 * CallCompleted. Single-object results may be null, and so may the timezone and session lists. The
 * account and notification lists are never null. Sessions are deleted by a String id, while users
 * and accounts are addressed by Int ids.
 */
interface SettingsApiService : JobManagerInterface {

    /**
     * Gets a list of accounts the user has access to
     */
    fun getAccounts(): LiveDataApiRequest<List<ServiceAccount>>

    /**
     * Grab a specific account from the API
     */
    fun getAccountForId(accountId: Int): LiveDataApiRequest<ServiceAccount>

    /**
     * Gets the logged in user, used to refresh
     */
    fun getMe(): LiveDataApiRequest<ServiceUser>

    /**
     * Grabs notifications for current user
     */
    fun getNotifications(): LiveDataApiRequest<List<ServiceRequestNotification>>

    /**
     * Updates users email OR password if exists
     */
    fun updateUserDetails(updateUserDetails: ServiceSendUserDetailsUpdate): LiveDataApiRequest<ServiceUser>

    /**
     * Requests a password reset for the provided username
     */
    fun resetPassword(resetPassword: ServiceSendUserResetPassword): LiveData<CallCompleted>

    /**
     * Change user's current password
     */
    fun saveNewPassword(newPassword: ServiceSendChangeUserPassword): LiveData<CallCompleted>

    /**
     * Saves new temporary PIN number
     */
    fun saveNewPIN(
        userId: Int,
        userWithNewPin: ServiceSendUserPIN
    ): LiveDataApiRequest<ServiceUser>

    /**
     * Updates the notification preferences
     */
    fun updateNotificationPreferences(
        userId: Int,
        notificationsPrefs: ServiceSendUserNotificationPreferences
    ): LiveDataApiRequest<ServiceUser>

    /**
     * Grabs settings item
     */
    fun getSettings(): LiveDataApiRequest<ServiceSettings>

    /**
     * Grabs settings timezone item
     */
    fun getTimezones(): LiveDataApiRequest<List<ServiceTimeZone>>

    /**
     * Gets a list of "active" sessions
     */
    fun getSessions(): LiveDataApiRequest<List<ServiceSession>>

    /**
     * Sends request to delete session for specific ID
     */
    fun deleteSession(id: String): LiveData<CallCompleted>
}
