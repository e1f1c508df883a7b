/*
 * Requests notifications from the settings API service and maps each one to a UI model using the
 * clock service. It then passes the mapped list, with the service's onError, to
 * NotificationsLceCreator, which is exposed as show.
 */
package com.garroto.ui.settings.notifications

import androidx.lifecycle.ViewModel
import com.garroto.services.serviceapidatamodels.ServiceRequestNotification
import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.SettingsClockService
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap

class NotificationsViewModel(settingsApiService: SettingsApiService,
                             clockService: SettingsClockService
) : ViewModel() {

    private val notifications: LiveDataApiRequest<List<ServiceRequestNotification>> = settingsApiService.getNotifications()

    /**
     * One UI model is made per notification, in the list's order.
     */
    private val models = notifications.ourMap { notifications ->
        notifications.map {
            createNotificationsUiModel(it, clockService)
        }
    }

    val show = NotificationsLceCreator(models, settingsApiService.onError)

}
