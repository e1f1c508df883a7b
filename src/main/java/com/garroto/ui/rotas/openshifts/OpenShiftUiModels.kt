/*
 * Sealed set of events for the open-shifts screen, covering list data, paging state, locations and
 * calendar updates, plus data-free signals. A `when` over this class must handle every subclass.
 */
package com.garroto.ui.rotas.openshifts

import androidx.paging.PagedList

import com.garroto.ui.customviews.calendar.StartOfWeek
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.myrotas.PageListState

sealed class OpenShiftUiModels {
    /**
     * The paged items are RotasOpenShiftDayListItem, not OpenShiftDayItems.
     */
    data class ListUpdate(val showCalendar: Boolean, val pagedData: PagedList<RotasOpenShiftDayListItem>): OpenShiftUiModels()
    data class ListState(val isBefore: Boolean, val state: PageListState): OpenShiftUiModels()
    data class ListOfLocations(val locations: List<LocationItemUiModel>): OpenShiftUiModels()
    data class CalendarUpdate(val actives: List<Long>): OpenShiftUiModels()
    data class CalendarStartOfWeek(val startOfWeek: StartOfWeek): OpenShiftUiModels()
    /**
     * These four objects are singletons with no payload, so they match by identity or an `is`
     * check.
     */
    object DbUpdateSuccess: OpenShiftUiModels()
    object Loading: OpenShiftUiModels()
    object PositionToLastDate: OpenShiftUiModels()
    object RefreshCurrentCalendar: OpenShiftUiModels()
}
