/*
 * Koin definition that supplies MyRotaClockService by building a new GarroToMyRotaClockService on
 * each invocation.
 */
package com.garroto

import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.GarroToMyRotaClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyRotaClockServiceDefinition : Function2<Scope, ParametersHolder, MyRotaClockService> {
  /**
   * Scope and parameters are ignored, so any arguments passed at injection are dropped.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MyRotaClockService = GarroToMyRotaClockService()
}
