/*
 * Merges five LiveData streams into one ViewLce stream for the availability screen. It starts in
 * Loading, and each later emission replaces the value, so the last list, calendar, deletion or
 * error result always wins.
 */
package com.garroto.ui.rotas.availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.availability.models.AvailabilityUiModels
import com.garroto.utils.ViewLce
import com.garroto.utils.async.CallCompleted

class AvailabilityUiLceCreator (
        items: LiveData<List<AvailabilityUiModels>>,
        deleteComplete: LiveData<CallCompleted>,
        calendarEvents :LiveData<List<AvailabilityUiModels.AvailabilityCalendarUiModel.AvCalendarEvent>>,
        calendarLoading: LiveData<AvailabilityContentView.CalendarLoading>,
        error: LiveData<GarroToResponseException>)
    : MediatorLiveData<ViewLce<AvailabilityContentView>>() {

    init {
        value = ViewLce.Loading()
        // Once any source emits, nothing here sets Loading again; even calendar loading arrives as
        // Content.
        addSource (items) { value = ViewLce.Content(AvailabilityContentView.AvailabilityListItems(it)) }
        addSource (deleteComplete) { value = ViewLce.Content(AvailabilityContentView.DeleteSuccess(true)) }  // only 1 type of success
        addSource (calendarEvents) { value = ViewLce.Content(AvailabilityContentView.CalendarEvents(it)) }
        addSource (calendarLoading) { value = ViewLce.Content(it) }
        // Errors without a message are dropped, and the previous state stays in place.
        addSource (error) { value = ViewLce.Error(it.message ?: return@addSource) }
    }
}
