/*
 * Koin factory function wiring RequestShiftSwapViewModel with the my-rota clock, swap request API,
 * swap clock service and local rota repository.
 */
package com.garroto

internal object RequestShiftSwapViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestShiftSwapViewModel> {
  /**
   * Two distinct clock services are injected, MyRotaClockService and SwapShiftClockService, so
   * each needs its own Koin binding for resolution to succeed.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestShiftSwapViewModel = com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestShiftSwapViewModel(viewModel.get<com.garroto.ui.rotas.myrotas.MyRotaClockService>(), viewModel.get<com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestSwapApiService>(), viewModel.get<com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.SwapShiftClockService>(), viewModel.get<com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo>())
}
