/*
 * Merges the time sheet view model's LiveData into one ViewLce stream that the fragment observes.
 * The stream starts as Loading, and after that each source that emits replaces the current value,
 * so observers always see whichever source changed last. Errors from the API service are turned
 * into ViewLce.Error carrying the exception message.
 */
package com.garroto.ui.timesheets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.timesheets.models.TimeSheetUIModels
import com.garroto.utils.ViewLce

class TimeSheetsLceCreator(
    positionToToday: LiveData<Unit>,
    positionTo: MutableLiveData<ViewLce.Content<TimeSheetUIModels>>,
    timeSheetsListUi: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    listOfDates: MutableLiveData<ViewLce.Content<TimeSheetUIModels>>,
    newAttendanceRequest: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    makeAttendanceRequestForShift: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    madeAttendanceRequestForDay: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    showAttendanceInfo: LiveData<ViewLce.Content<TimeSheetUIModels>?>,
    showScheduledShiftInfo: LiveData<ViewLce.Content<TimeSheetUIModels>?>,
    makeUpdateOfAttendanceRecord: LiveData<ViewLce.Content<TimeSheetUIModels>>,
    displayLeaveInfo: LiveData<ViewLce.Content<TimeSheetUIModels>?>,
    onError: LiveData<GarroToResponseException>,
) : MediatorLiveData<ViewLce<TimeSheetUIModels>>()   {

    init {

        this.value = (ViewLce.Loading())
        // Observed only to keep the source active; its values are ignored.
        this.addSource(positionToToday) {

        }

        this.addSource(positionTo) {
            this.value = it

        }

        this.addSource(timeSheetsListUi) {
            this.value = it

        }

        this.addSource(newAttendanceRequest) {
            this.value = it
        }

        this.addSource(listOfDates) {
            this.value = it
        }

        this.addSource(makeAttendanceRequestForShift) {
            this.value = it
        }

        this.addSource(madeAttendanceRequestForDay) {
            this.value = it
        }

        // This source and the next two are typed nullable. A null value from them is passed
        // through unchanged.
        this.addSource(showScheduledShiftInfo) {
            this.value = it
        }

        this.addSource(showAttendanceInfo) {
            this.value = it
        }

        this.addSource(displayLeaveInfo) {
            this.value = it
        }

        this.addSource(onError) {

            // The exception must carry a message, because the non-null assertion throws when it is
            // null.
            this.value = ViewLce.Error(it.message!!)
        }

        this.addSource(makeUpdateOfAttendanceRecord) {
            this.value = it
        }


    }

}
