/*
 * Merges the view model's seven calendar LiveData streams into one, so a single observer receives
 * every CalendarModels subtype. Each source copies its latest value into this mediator. Sources
 * are only observed while the mediator itself has an active observer, and LiveData values must be
 * set on the main thread.
 */
package com.garroto.ui.customviews.calendar.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class RotaCalendarLce(
        dayTitle: LiveData<RotaCalendarViewModel.CalendarModels.DayTitle>,
        monthTitle: LiveData<RotaCalendarViewModel.CalendarModels.MonthTitle>,
        positionCalendar: LiveData<RotaCalendarViewModel.CalendarModels.PositionCalendar>,
        dataRequest: LiveData<RotaCalendarViewModel.CalendarModels.FetchDataForDate>,
        updateMonth: LiveData<RotaCalendarViewModel.CalendarModels.UpdateMonth>,
        startup: LiveData<RotaCalendarViewModel.CalendarModels.StartUp>,
        selectedDay: LiveData<RotaCalendarViewModel.CalendarModels.SelectedDay>
) : MediatorLiveData<RotaCalendarViewModel.CalendarModels>() {
    init {
        addSource(dayTitle) {value = it}
        addSource(monthTitle) {value = it}
        addSource(positionCalendar) {value = it}
        addSource(dataRequest) {value = it}
        addSource(updateMonth) {value = it}
        addSource(startup) {value = it}
        addSource(selectedDay) {value = it}
    }
}
