/*
 * Sets the show flag on every availability event in the given day items, rebuilds each day with
 * its visibility recomputed, and saves the new list through the repository in a coroutine.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FilterAvailabilityOnCurrentItemsCallback(private val viewModelScope: CoroutineScope,
                                               private val repo: GarroToMyRotaDbRepo,
                                               private val show: Boolean) : (List<MyRotaDayListItem>) -> Job {
    override fun invoke(items: List<MyRotaDayListItem>): Job {
        val newList = items.map { item ->
            val newDayEvents = item.dayEvents.map {
                if (it is MyRotasListDayEvents.MyRotasAvailabilityUI) {
                    // This changes the event objects in place, so events seen through the input
                    // list change too, not only those in the copies.
                    it.show = show
                }
                it
            }

            // Day visibility is recomputed from the updated events
            item.copy(dayEvents = newDayEvents).let {
                it.copy(showDay = repo.getShow(it))
            }
        }
        // The new list is built on the calling thread, and only updateListItems runs inside the
        // launched job.
        return viewModelScope.launch { repo.updateListItems(newList) }
    }

}
