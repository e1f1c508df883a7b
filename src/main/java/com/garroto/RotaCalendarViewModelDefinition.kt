/*
 * Builds the rota calendar view model, new per request since calendarModule registers it as a
 * factory.
 */
package com.garroto

import com.garroto.ui.customviews.calendar.view.RotaCalendarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RotaCalendarViewModelDefinition: Scope.(ParametersHolder) -> RotaCalendarViewModel = {
    RotaCalendarViewModel(get())
}
