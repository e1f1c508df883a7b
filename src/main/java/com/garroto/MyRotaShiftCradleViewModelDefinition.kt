/*
 * Koin factory function creating a MyRotaShiftCradleViewModel whose only dependency is the
 * DbMyRotaRepo resolved from the scope.
 */
package com.garroto

internal object MyRotaShiftCradleViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftCradleViewModel> {
  /**
   * Several sibling factories request DbMyRotaRepo too, so its Koin binding decides whether they
   * share one instance.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftCradleViewModel = com.garroto.ui.rotas.myrotas.myrotashiftinfo.MyRotaShiftCradleViewModel(viewModel.get<com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo>())
}
