/*
 * Filters a day list down to one location and writes the filtered items through the repository,
 * reporting success to the caller without waiting for that write.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.myrotas.MyRotaUIModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FilterOnLocationsCallback(
    private val viewModelScope: CoroutineScope,
    private val repo: GarroToMyRotaDbRepo,
    private val locationId: Int,
) {

    /**
     * launch only schedules the filter and update, so DbUpdateSuccess is returned before either
     * has run, and a failure inside the coroutine does not change the returned value.
     */
    operator fun invoke(list: List<MyRotaDayListItem>): MyRotaUIModels.DbUpdateSuccess {
        viewModelScope.launch {
            val filtered: List<MyRotaDayListItem> =
                repo.filterLocationOnItemList(list, locationId)
            repo.updateListItems(filtered)
        }
        return MyRotaUIModels.DbUpdateSuccess
    }
}
