/*
 * Builds the user details view model from the clock time zone, settings API service, small data
 * repository and resource string getter, passed in constructor order.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.userdetails.UserDetailsViewModel
import com.garroto.utils.GetResourceString
import com.garroto.utils.clock.ClockTimeZone

val UserDetailsViewModelFactory =
    viewModelFactory<UserDetailsViewModel> {
        UserDetailsViewModel(
            get<ClockTimeZone>(),
            get<SettingsApiService>(),
            get<SmallDataRepo>(),
            get<GetResourceString>()
        )
    }
