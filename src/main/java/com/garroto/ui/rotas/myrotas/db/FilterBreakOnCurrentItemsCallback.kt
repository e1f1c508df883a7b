/*
 * Sets the break flag on every shift event in the given day items and saves the rebuilt list
 * through the repository in a coroutine, leaving day visibility unchanged, unlike the availability
 * filter.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FilterBreakOnCurrentItemsCallback(private val viewModelScope: CoroutineScope,
                                        private val show: Boolean,
                                        private val repo: GarroToMyRotaDbRepo) : (List<MyRotaDayListItem>) -> Job {
    override fun invoke(items: List<MyRotaDayListItem>): Job {
        val newList = items.map { item ->
            val newDayEvents = item.dayEvents.map {
                if (it is MyRotasListDayEvents.MyRotasShiftUI) {
                    // A break shows only if requested and the shift has one: show true with
                    // hasBreak false gives false.
                    it.showBreak = show && it.hasBreak
                }
                it
            }

            item.copy(dayEvents = newDayEvents)
        }
        return viewModelScope.launch { repo.updateListItems(newList) }
    }

}
