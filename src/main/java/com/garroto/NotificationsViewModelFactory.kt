/*
 * Builds the notifications view model from the settings API service and the settings clock
 * service, in that constructor order.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.SettingsClockService
import com.garroto.ui.settings.notifications.NotificationsViewModel

val NotificationsViewModelFactory =
    viewModelFactory<NotificationsViewModel> {
        NotificationsViewModel(
            get<SettingsApiService>(),
            get<SettingsClockService>()
        )
    }
