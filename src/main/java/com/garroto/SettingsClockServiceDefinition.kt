/*
 * Koin definition that builds SettingsClockService from the Android context held by the resolving
 * scope, creating a new instance per call.
 */
package com.garroto

import com.garroto.ui.settings.GarroToSettingsClockService
import com.garroto.ui.settings.SettingsClockService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsClockServiceDefinition : Function2<Scope, ParametersHolder, SettingsClockService> {
  /**
   * androidContext() needs the context to have been given to Koin at startup; without it,
   * resolution fails instead of returning a service.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsClockService = GarroToSettingsClockService(scope.androidContext())
}
