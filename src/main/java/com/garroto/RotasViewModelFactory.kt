/*
 * Builds the rotas view model from the rotas API service.
 */
package com.garroto

import com.garroto.ui.rotas.RotasApiService
import com.garroto.ui.rotas.RotasViewModel

val RotasViewModelFactory = viewModelFactory<RotasViewModel> { RotasViewModel(get<RotasApiService>()) }
