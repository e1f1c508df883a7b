/*
 * Merges the rota screen's many state streams into one LiveData of ViewLce states. Content and
 * loading sources are forwarded unchanged, error sources become ViewLce.Error with their message,
 * and rePosition becomes a fixed PositionToLastDate content. Whichever source emitted last sets
 * the value, so the observer sees one state at a time. Sources are observed only while this
 * mediator has an active observer.
 */
package com.garroto.ui.rotas.myrotas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class MyRotaLCE(
    getShift: LiveData<Unit>,
    settings: LiveData<Unit>,
    showShiftFromList: LiveData<ViewLce.Content<MyRotaUIModels>>,
    list: LiveData<ViewLce.Content<MyRotaUIModels>>,
    events: LiveData<ViewLce.Content<MyRotaUIModels>>,
    pageLoadingStateBefore: LiveData<ViewLce.Content<MyRotaUIModels>>,
    pageLoadingStateAfter: LiveData<ViewLce.Content<MyRotaUIModels>>,
    listOfLocations: LiveData<ViewLce.Content<MyRotaUIModels>>,
    filteredAvailability: LiveData<ViewLce.Content<MyRotaUIModels>>,
    filteredBreak: LiveData<ViewLce.Content<MyRotaUIModels>>,
    showDayNotes: LiveData<ViewLce.Content<MyRotaUIModels>>,
    userClockedIn: LiveData<ViewLce.Content<MyRotaUIModels>>,
    refreshCurrentCalendar: LiveData<ViewLce.Content<MyRotaUIModels>>,
    showLoading: LiveData<ViewLce.Loading<MyRotaUIModels>>,
    errorOnList: LiveData<GarroToResponseException>,
    showServiceError: LiveData<GarroToResponseException>,
    calendarListError: LiveData<GarroToResponseException>,
    filteredOnLocations: LiveData<ViewLce.Content<MyRotaUIModels>>,
    rePosition: LiveData<Boolean>,
) : MediatorLiveData<ViewLce<MyRotaUIModels>>() {

    /**
     * Each source is registered once here, and MediatorLiveData rejects adding the same LiveData
     * twice with a different observer, so two parameters given the same instance would throw.
     */
    init {
        // Observed without emitting, so these sources stay active while this is observed
        addSource(getShift) {}
        addSource(settings) {}
        addSource(showShiftFromList) { value = it }
        addSource(list) { value = it }
        addSource(events) { value = it }
        addSource(pageLoadingStateBefore) { value = it }
        addSource(pageLoadingStateAfter) { value = it }
        addSource(listOfLocations) { value = it }
        addSource(filteredAvailability) { value = it }
        addSource(filteredBreak) { value = it }
        addSource(showDayNotes) { value = it }
        addSource(userClockedIn) { value = it }
        addSource(refreshCurrentCalendar) { value = it }
        // Already a ViewLce subtype, so it is assigned directly like the content sources.
        addSource(showLoading) { value = it }
        // The exception message must be non-null, since a null message throws NullPointerException
        // here.
        addSource(errorOnList) {
            value = ViewLce.Error(it.message!!)
        }
        addSource(showServiceError) {
            value = ViewLce.Error(it.message!!)
        }
        addSource(calendarListError) {
            value = ViewLce.Error(it.message!!)
        }
        addSource(filteredOnLocations) { value = it }
        // The Boolean is ignored, so true and false both trigger scrolling to the last date.
        addSource(rePosition) {
            value = ViewLce.Content(MyRotaUIModels.PositionToLastDate)
        }
    }
}
