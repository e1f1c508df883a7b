/*
 * Koin definition that creates the calendar clock service, which takes no dependencies.
 */
package com.garroto

import com.garroto.ui.customviews.calendar.CalendarClockService
import com.garroto.ui.customviews.calendar.GarroToCalendarClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * calendarModule registers this as single, so one instance is shared.
 */
val CalendarClockServiceDefinition: Scope.(ParametersHolder) -> CalendarClockService = {
    GarroToCalendarClockService()
}
