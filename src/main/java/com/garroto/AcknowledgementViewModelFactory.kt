/*
 * Builds the acknowledgement view model, handing it the all-rotas clock service and the rotas API
 * service, each fetched by type.
 */
package com.garroto

import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.acknowledgement.AcknowledgementViewModel
import com.garroto.ui.rotas.allrotas.AllRotasClockService

val AcknowledgementViewModelFactory =
    viewModelFactory<AcknowledgementViewModel> { AcknowledgementViewModel(get<AllRotasClockService>(), get<RotasApiService>()) }
