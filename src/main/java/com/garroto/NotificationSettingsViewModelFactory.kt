/*
 * Creates the notification settings view model from the settings API service and the small data
 * repository.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.notificationsettings.NotificationSettingsViewModel

val NotificationSettingsViewModelFactory =
    viewModelFactory<NotificationSettingsViewModel> {
        NotificationSettingsViewModel(
            get<SettingsApiService>(),
            get<SmallDataRepo>()
        )
    }
