/*
 * Koin factory function that wires an AdminWebViewViewModel from five dependencies resolved out of
 * the supplied scope.
 */
package com.garroto

internal object AdminWebViewViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.admin.AdminWebViewViewModel> {
  /**
   * Arguments are resolved left to right from the scope, so the admin API service is requested
   * first and the string resource helper last.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.admin.AdminWebViewViewModel = com.garroto.ui.admin.AdminWebViewViewModel(viewModel.get<com.garroto.ui.admin.AdminWebViewApiService>(), viewModel.get<com.garroto.SmallDataRepo>(), viewModel.get<com.garroto.ui.dashboard.dashboardapiservice.DashBoardApiService>(), viewModel.get<com.garroto.ui.dashboard.DashBoardClockService>(), viewModel.get<com.garroto.utils.GetResourceString>())
}
