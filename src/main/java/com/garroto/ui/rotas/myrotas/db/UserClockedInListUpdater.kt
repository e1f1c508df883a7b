/*
 * Marks the shift with the given id so the user can no longer clock in to it, tells the paged-list
 * callback to stop clock-in, and writes the whole list back through the repo in a launched
 * coroutine. The coroutine's Job is returned.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents.MyRotasShiftUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class UserClockedInListUpdater(
    private val viewModelScope: CoroutineScope,
    private val shiftId: Int,
    private val repo: GarroToMyRotaDbRepo
) : (List<MyRotaDayListItem>) -> Job {
    override fun invoke(list: List<MyRotaDayListItem>): Job {
        val newList = list.map { item ->
            item.copy(dayEvents = item.dayEvents.map { item ->
                if (item is MyRotasShiftUI && item.shiftId == shiftId) {
                    // Set in place, so the caller's object changes too. Every day is copied, even
                    // one with no change.
                    item.canTheUserClockIn = false
                    // Runs once for each matching shift and needs the repo's callback to have been
                    // set up.
                    repo.pagedListCallBackGarroTo.stopUserClockIn()
                    item
                } else item
            })
        }
        return viewModelScope.launch {
            repo.updateListItems(newList)
        }
    }
}
