/*
 * Builds the global states view model from eight dependencies: resource strings, biometrics, small
 * data, filters, its API service, analytics, crash reporting and a pending deep link.
 */
package com.garroto

import com.garroto.analytics.CrashlyticsService
import com.garroto.globalstate.GlobalStateAnalytics
import com.garroto.globalstate.GlobalStatesApiService
import com.garroto.globalstate.GlobalStatesViewModel
import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.deeplinking.PendingDeepLink
import com.garroto.ui.filtering.FilterRepo
import com.garroto.utils.GetResourceString

val GlobalStatesViewModelFactory =
    viewModelFactory<GlobalStatesViewModel> {
        // Arguments follow the constructor's parameter order, so a new dependency must be inserted
        // at its matching position.
        GlobalStatesViewModel(
            get<GetResourceString>(),
            get<RotaBiometricManager>(),
            get<SmallDataRepo>(),
            get<FilterRepo>(),
            get<GlobalStatesApiService>(),
            get<GlobalStateAnalytics>(),
            get<CrashlyticsService>(),
            get<PendingDeepLink>()
        )
    }
