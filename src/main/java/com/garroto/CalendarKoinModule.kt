/*
 * Registers the calendar clock service once per container, and builds a fresh view model and
 * manager on each request.
 */
package com.garroto

import org.koin.core.module.Module
import org.koin.dsl.module

val calendarModule: Module = module {
    single { CalendarClockServiceDefinition.invoke(this, it) }

    factory { RotaCalendarViewModelDefinition.invoke(this, it) }

    factory { CalendarManagerDefinition.invoke(this, it) }
}
