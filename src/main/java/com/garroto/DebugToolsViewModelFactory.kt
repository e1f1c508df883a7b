/*
 * Builds the debug tools view model from the auth repository and the debug tools API service.
 */
package com.garroto

import com.garroto.services.AuthRepo
import com.garroto.ui.settings.debugtools.DebugToolsApiService
import com.garroto.ui.settings.debugtools.DebugToolsViewModel

val DebugToolsViewModelFactory =
    viewModelFactory<DebugToolsViewModel> {
        DebugToolsViewModel(get<AuthRepo>(), get<DebugToolsApiService>())
    }
