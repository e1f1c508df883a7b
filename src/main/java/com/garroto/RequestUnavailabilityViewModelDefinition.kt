/*
 * Koin factory function building RequestUnavailabilityViewModel from the unavailability API
 * service and the local my-rota repository.
 */
package com.garroto

internal object RequestUnavailabilityViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel> {
  /**
   * The API service is resolved before the repository; if either lacks a Koin definition, get
   * throws and no view model is created.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel = com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel(viewModel.get<com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.UnavailabilityApiService>(), viewModel.get<com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo>())
}
