/*
 * Koin factory function building MyRotaShiftInfoViewModel from the local my-rota repository and
 * the my-rota clock service.
 */
package com.garroto

internal object MyRotaShiftInfoViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.MyRotaShiftInfoViewModel> {
  /**
   * Both arguments are resolved from the scope at call time, so each invocation yields a new view
   * model holding whatever instances Koin supplies.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.MyRotaShiftInfoViewModel = com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo.MyRotaShiftInfoViewModel(viewModel.get<com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo>(), viewModel.get<com.garroto.ui.rotas.myrotas.MyRotaClockService>())
}
