/*
 * Turns each API availability date into zero, one or two calendar markers, keeping the input order
 * of dates.
 */
package com.garroto.ui.rotas.availability

import com.garroto.services.serviceapidatamodels.ServiceAvailability
import com.garroto.ui.customviews.calendar.RotaEventType
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels.AvailabilityCalendarUiModel.AvCalendarEvent

fun getEventsForAvDates(dates : List<ServiceAvailability.ServiceAvailabilityDate>, clock: AvailabilityClockService) : List<AvCalendarEvent> {

    val calendarEvents = mutableListOf<AvCalendarEvent>()

    dates.forEach {

        // Converted once per date and shared by every event created for that date.
        val date = clock.apiToTimeStamp(it.date)

        // A date with only unavailable entries gets an UNAVAILABLE event, and one with only
        // available entries gets an AVAILABLE event. A date with both gets two events, AVAILABLE
        // first. A date with both lists empty gets none.
        if (it.available.isEmpty() && it.unavailable.isNotEmpty()) {
            calendarEvents += avCalendarEventUnavailable(date)
        } else if (it.available.isNotEmpty() && it.unavailable.isEmpty()) {
            calendarEvents += avCalendarEventAvailable(date)
        } else if (it.available.isNotEmpty() && it.unavailable.isNotEmpty()) {
            calendarEvents += avCalendarEventAvailable(date)
            calendarEvents += avCalendarEventUnavailable(date)
        }
    }
    return calendarEvents
}

private fun avCalendarEventAvailable(dateMillis : Long) : AvCalendarEvent {
    return AvCalendarEvent(dateMillis, RotaEventType.AVAILABLE)
}

private fun avCalendarEventUnavailable(dateMillis : Long) : AvCalendarEvent {
    return AvCalendarEvent(dateMillis, RotaEventType.UNAVAILABLE)
}
