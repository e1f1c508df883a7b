/*
 * Exposes settings API calls to the UI. Each method invokes the matching GarroToApi call and wraps
 * it in a LiveDataApiRequest that shares the jobs and jobError inherited from JobManager, so every
 * request made here is tracked by the same manager. Reads and updates return the typed service
 * model, while delete session, change password and reset password map their result to the
 * CallCompleted marker. No method caches results, and each call invokes the service again.
 */
package com.garroto.ui.settings

import androidx.lifecycle.LiveData
import com.garroto.services.GarroToApi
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
import com.garroto.utils.async.JobManager
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class GarroToSettingsApiService(private val service: GarroToApi) : JobManager(), SettingsApiService {

    override fun getSettings(): LiveDataApiRequest<ServiceSettings> {
        // getSettingsAsync is invoked eagerly here and its result is handed to the wrapper, the
        // same pattern every method below follows.
        return LiveDataApiRequest(jobs, jobError, service.getSettingsAsync())
    }

    override fun getAccounts(): LiveDataApiRequest<List<ServiceAccount>> {
        return LiveDataApiRequest(jobs, jobError, service.getAccountsAsync())
    }

    override fun getAccountForId(accountId: Int): LiveDataApiRequest<ServiceAccount> {
        return LiveDataApiRequest(jobs, jobError, service.getAccountAsync(accountId))
    }

    override fun getNotifications(): LiveDataApiRequest<List<ServiceRequestNotification>> {
        return LiveDataApiRequest(jobs, jobError, service.getNotificationsAsync())
    }

    override fun getMe(): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(jobs, jobError, service.getMeAsync())
    }

    override fun saveNewPIN(userId: Int, userWithNewPin: ServiceSendUserPIN): LiveDataApiRequest<ServiceUser> {
        return LiveDataApiRequest(jobs, jobError, service.updateUsersPINAsync(userId, userWithNewPin))

    }

    override fun updateNotificationPreferences(userId: Int, notificationsPrefs: ServiceSendUserNotificationPreferences): LiveDataApiRequest<ServiceUser> {
        // userId is passed as a separate argument, unlike the password and details updates, which
        // read the id from their bodies.
        return LiveDataApiRequest(jobs, jobError, service.updateUserNotificationPrefsAsync(userId, notificationsPrefs))

    }

    override fun getSessions(): LiveDataApiRequest<List<ServiceSession>> {
        return LiveDataApiRequest(jobs, jobError, service.getSessionsAsync())
    }

    override fun deleteSession(id: String): LiveData<CallCompleted> {

        // Each value the request emits is replaced by CallCompleted, so the response content is
        // discarded.
        return LiveDataApiRequest(jobs, jobError, service.deleteSessionAsync(id)).ourMap {
            CallCompleted
        }
    }

    override fun saveNewPassword(newPassword: ServiceSendChangeUserPassword): LiveData<CallCompleted> {

        // The id for the request is taken from the body itself, so it must be set on newPassword
        // before calling.
        return LiveDataApiRequest(jobs, jobError, service.changePasswordAsync(newPassword.id, newPassword)).ourMap {
            CallCompleted
        }
    }

    override fun resetPassword(password: ServiceSendUserResetPassword): LiveData<CallCompleted> {

        // Reset takes no separate id; only the request body is passed.
        return LiveDataApiRequest(jobs, jobError, service.requestPasswordResetAsync(password)).ourMap {
            CallCompleted
        }
    }

    override fun updateUserDetails(updateUserDetails: ServiceSendUserDetailsUpdate): LiveDataApiRequest<ServiceUser> {
        // As with passwords, the target user id comes from the update object's own id field.
        return LiveDataApiRequest(jobs, jobError, service.updateUserDetailsAsync(updateUserDetails.id, updateUserDetails))
    }

    override fun getTimezones(): LiveDataApiRequest<List<ServiceTimeZone>> {
        return LiveDataApiRequest(jobs, jobError, service.getTimezonesAsync())
    }

}
