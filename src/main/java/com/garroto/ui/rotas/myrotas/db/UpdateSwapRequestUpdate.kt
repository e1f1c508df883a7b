/*
 * Replaces a day's events with the given list and writes that day copy through the repository.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents

internal class UpdateSwapRequestUpdate(
    private val repo: GarroToMyRotaDbRepo,
    private val dayItem: MyRotaDayListItem,
    private val eventList: List<MyRotasListDayEvents>,
) {

    /**
     * Being suspend, it runs in the caller's coroutine instead of launching its own, so no Job is
     * returned.
     */
    suspend operator fun invoke() {
        repo.updateListItems(listOf(dayItem.copy(dayEvents = eventList)))
    }
}
