/*
 * The content states of the availability screen; each one is handled by one branch of the
 * fragment's observer, either list rows, calendar loading, calendar events or a finished delete.
 */
package com.garroto.ui.rotas.availability

import com.garroto.ui.rotas.availability.models.AvailabilityUiModels

sealed class AvailabilityContentView {
    data class AvailabilityListItems(val availabilityListItems : List<AvailabilityUiModels> = listOf()) :
        AvailabilityContentView()
    object CalendarLoading : AvailabilityContentView()
    data class CalendarEvents(val calendarEvents: List<AvailabilityUiModels.AvailabilityCalendarUiModel.AvCalendarEvent>) :
        AvailabilityContentView()
    data class DeleteSuccess(val deleteSuccess : Boolean) : AvailabilityContentView()
}
