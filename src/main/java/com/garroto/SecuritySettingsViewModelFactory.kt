/*
 * Builds the security settings view model from the settings API service and the settings clock
 * service.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.SettingsClockService
import com.garroto.ui.settings.security.SecuritySettingsViewModel

val SecuritySettingsViewModelFactory =
    viewModelFactory<SecuritySettingsViewModel> {
        SecuritySettingsViewModel(
            get<SettingsApiService>(),
            get<SettingsClockService>()
        )
    }
