/*
 * Koin factory function that assembles a ClockingViewModel from the scope's clock-in API, clock,
 * analytics and SmallDataRepo bindings.
 */
package com.garroto

internal object ClockingViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.dashboard.newclockin.ClockingViewModel> {
  /**
   * ClockService here is the general utils clock, unlike the feature-specific clock services the
   * other factories request.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.dashboard.newclockin.ClockingViewModel = com.garroto.ui.dashboard.newclockin.ClockingViewModel(viewModel.get<com.garroto.ui.dashboard.newclockin.ClockInApiService>(), viewModel.get<com.garroto.utils.clock.ClockService>(), viewModel.get<com.garroto.ui.dashboard.DashboardAnalytics>(), viewModel.get<com.garroto.SmallDataRepo>())
}
