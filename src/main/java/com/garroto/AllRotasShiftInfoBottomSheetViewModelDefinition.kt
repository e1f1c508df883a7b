/*
 * Koin factory function producing the view model behind the all-rotas shift info bottom sheet.
 */
package com.garroto

internal object AllRotasShiftInfoBottomSheetViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.rotas.allrotas.shiftbottomsheet.AllRotasShiftInfoBottomSheetViewModel> {
  /**
   * Both dependencies, the all-rotas clock and API services, come from the scope; the same pair is
   * also injected into MyRotaViewModel.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.rotas.allrotas.shiftbottomsheet.AllRotasShiftInfoBottomSheetViewModel = com.garroto.ui.rotas.allrotas.shiftbottomsheet.AllRotasShiftInfoBottomSheetViewModel(viewModel.get<com.garroto.ui.rotas.allrotas.AllRotasClockService>(), viewModel.get<com.garroto.ui.rotas.allrotas.AllRotasApiService>())
}
