/*
 * Koin definition building the calendar manager around one dependency resolved from the scope.
 */
package com.garroto

import com.garroto.ui.customviews.calendar.CalendarManager
import com.garroto.ui.customviews.calendar.GarroToCalendarManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CalendarManagerDefinition: Scope.(ParametersHolder) -> CalendarManager = {
    GarroToCalendarManager(get())
}
