/*
 * Creates the clock-in PIN view model, whose only dependency is the settings API service.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.clockinpin.ClockInPinViewModel

val ClockInPinViewModelFactory =
    viewModelFactory<ClockInPinViewModel> {
        ClockInPinViewModel(
            get<SettingsApiService>()
        )
    }
