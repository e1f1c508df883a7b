/*
 * Merges the open shifts screen's many LiveData streams into the single ViewLce stream the screen
 * observes. Content and loading values pass through unchanged, exceptions become ViewLce.Error
 * carrying their message, and the reposition signal becomes PositionToLastDate content. Because it
 * is a MediatorLiveData, sources are only observed while this has active observers, and the latest
 * emission from any source replaces the current value.
 */
package com.garroto.ui.rotas.openshifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class OpenShiftsLceCreator(
        pageLoadingStateBefore: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        pageLoadingStateAfter: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        listOfLocations: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        filteredBreak: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        shiftsList: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        startOfWeek: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        errorOnList: LiveData<GarroToResponseException>,
        showServiceError: LiveData<GarroToResponseException>,
        showLoading: LiveData<ViewLce.Loading<OpenShiftUiModels>>,
        calendarUpdate: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        refreshCurrentCalendar: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        calendarFetchError: LiveData<GarroToResponseException>,
        filteredOnLocations: LiveData<ViewLce.Content<OpenShiftUiModels>>,
        rePosition: LiveData<Boolean>
) : MediatorLiveData<ViewLce<OpenShiftUiModels>>() {


    init {
        addSource(shiftsList) { value = it }
        addSource(startOfWeek) { value = it }
        addSource(pageLoadingStateBefore) { value = it }
        addSource(pageLoadingStateAfter) { value = it }
        addSource(listOfLocations) { value = it }
        // An exception whose message is null throws a NullPointerException here instead of
        // producing an error value.
        addSource(errorOnList) { value = ViewLce.Error(it.message!!) }
        addSource(showServiceError) { value = ViewLce.Error(it.message!!) }
        addSource(filteredBreak) { value = it }
        addSource(showLoading) { value = it }
        addSource(calendarUpdate) { value = it }
        addSource(filteredOnLocations) { value = it }
        addSource(refreshCurrentCalendar) { value = it }
        addSource(calendarFetchError) { value = ViewLce.Error(it.message!!) }
        // The Boolean itself is ignored; both true and false emit PositionToLastDate.
        addSource(rePosition) {
            value = ViewLce.Content(OpenShiftUiModels.PositionToLastDate)
        }
    }

}
