/*
 * UI states and one-off events for the my-rota screen, as one sealed hierarchy the view can handle
 * case by case. Data variants carry payloads: paged day list, calendar events, locations, page
 * state, a day note or a shift. Payload-free objects act as plain signals. The extensions below
 * wrap any variant in ViewLce.
 */
package com.garroto.ui.rotas.myrotas

import androidx.paging.PagedList

import com.garroto.ui.customviews.RotaCalendarEvent
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.daynotes.RotasDayNoteUi
import com.garroto.utils.ViewLce

sealed class MyRotaUIModels {
    data class ListUpdate(val showCalendar: Boolean,
                          val paged: PagedList<MyRotaDayListItem>): MyRotaUIModels()

    /**
     * MyRotasEventsListForCalendar fills actives with shift start times, already filtered by
     * location.
     */
    data class CalendarUpdate(val calendarEvents: List<RotaCalendarEvent>,
                          val actives: List<Long>): MyRotaUIModels()
    data class ListOfLocations(val locations: List<LocationItemUiModel>): MyRotaUIModels()
    data class ListState(val isBefore: Boolean, val state: PageListState) : MyRotaUIModels()

    object Loading: MyRotaUIModels()
    object DbUpdateSuccess: MyRotaUIModels()
    object PositionToLastDate: MyRotaUIModels()
    object RefreshCalendar: MyRotaUIModels()
    data class ShowDayNotes(val dayNote: RotasDayNoteUi): MyRotaUIModels()

    data class ShowShiftFromList(val shift: MyRotasListDayEvents.MyRotasShiftUI): MyRotaUIModels()
}

/**
 * Content and Loading wrap the same model instance, so the view sees which variant is in each
 * state.
 */
fun MyRotaUIModels.asContent(): ViewLce.Content<MyRotaUIModels> = ViewLce.Content(this)

fun MyRotaUIModels.asLoading(): ViewLce.Loading<MyRotaUIModels> = ViewLce.Loading(this)
