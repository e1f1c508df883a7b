/*
 * Koin factory function that constructs MyRotaViewModel, pulling seven dependencies spanning
 * my-rota, all-rotas, filtering and one-shot repositories and services.
 */
package com.garroto

internal object MyRotaViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.myrotas.MyRotaViewModel> {
  /**
   * Arguments follow the constructor's positional order: repository, two clock services, all-rotas
   * API, filter repo, my-rota API, then OneShotRepo.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.myrotas.MyRotaViewModel = com.garroto.ui.rotas.myrotas.MyRotaViewModel(viewModel.get<com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo>(), viewModel.get<com.garroto.ui.rotas.myrotas.MyRotaClockService>(), viewModel.get<com.garroto.ui.rotas.allrotas.AllRotasClockService>(), viewModel.get<com.garroto.ui.rotas.allrotas.AllRotasApiService>(), viewModel.get<com.garroto.ui.filtering.FilterRepo>(), viewModel.get<com.garroto.ui.rotas.myrotas.MyRotaApiService>(), viewModel.get<com.garroto.ui.global.OneShotRepo>())
}
