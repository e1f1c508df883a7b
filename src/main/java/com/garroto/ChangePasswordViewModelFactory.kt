/*
 * Supplies a factory for the change password view model, giving it the settings API service and a
 * resource string getter.
 */
package com.garroto

import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.changepassword.ChangePasswordViewModel
import com.garroto.utils.GetResourceString

val ChangePasswordViewModelFactory =
    viewModelFactory<ChangePasswordViewModel> {
        ChangePasswordViewModel(
            get<SettingsApiService>(),
            get<GetResourceString>()
        )
    }
