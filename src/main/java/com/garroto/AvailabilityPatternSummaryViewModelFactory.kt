/*
 * Creates the availability pattern summary view model, whose one dependency is the availability
 * API service.
 */
package com.garroto

import com.garroto.ui.rotas.availability.AvailabilityApiService
import com.garroto.ui.rotas.availabilitypatternsummary.AvailabilityPatternSummaryViewModel

val AvailabilityPatternSummaryViewModelFactory =
    viewModelFactory<AvailabilityPatternSummaryViewModel> {
        AvailabilityPatternSummaryViewModel(
            get<AvailabilityApiService>()
        )
    }
