/*
 * Marks one shift within a day as having unavailability requested, then stores the changed day.
 * The shift is found by the id in shiftUpdateInfo. It is swapped in a copied event list for a copy
 * marked REQUESTED, and the day copy is written in a coroutine on the given scope.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.MutableLiveData
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.ShiftUnavailability
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability.RequestUnavailabilityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SetUnavailabilityCallback(
    private val viewModelScope: CoroutineScope,
    private val shiftUpdateInfo: RequestUnavailabilityViewModel.ShiftToUpdateInfo,
    private val repo: GarroToMyRotaDbRepo,
) {

    operator fun invoke(dayItem: MyRotaDayListItem): Job {
        val dayEvents = dayItem.dayEvents.toMutableList()

        // first throws NoSuchElementException if the day has no MyRotasShiftUI with the matching
        // shiftId; if ids repeat, only the earliest match is replaced.
        val shiftToUpdate =
            dayEvents.filterIsInstance<MyRotasListDayEvents.MyRotasShiftUI>().first {

                val shiftInfo: RequestUnavailabilityViewModel.ShiftToUpdateInfo = shiftUpdateInfo

                val theShift: MyRotasListDayEvents.MyRotasShiftUI = it

                theShift.shiftId == shiftInfo.shiftId
            }
        val updatedShiftMyRotasListDayEvents = shiftToUpdate.copy(
            unavailability = ShiftUnavailability.REQUESTED
        )

        // Swap the original shift for the copy marked as requested
        dayEvents.remove(shiftToUpdate)
        // The updated shift is appended at the end, so event order within the day can change;
        // dayItem itself is untouched because dayEvents is a separate list.
        dayEvents.add(updatedShiftMyRotasListDayEvents)
        val updateLiveData = MutableLiveData<Void>()


        // The returned Job lets the caller wait for or cancel the database write.
        return viewModelScope.launch {
            val completable =
                repo.updateListItems(listOf(dayItem.copy(dayEvents = dayEvents)))

            updateLiveData.postValue(completable)
        }
    }
}
