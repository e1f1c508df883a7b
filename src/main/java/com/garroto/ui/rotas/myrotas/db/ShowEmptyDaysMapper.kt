/*
 * Turns the show-empty-days flag into a stream of list event bundles. Each flag value updates the
 * repository callback's blank-day setting and builds a fresh paged LiveData from the DAO query for
 * that flag. It then packs that LiveData with the paged callbacks' network states, error and
 * locations.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.paging.toLiveData
import com.snakydesign.livedataextensions.map

internal class ShowEmptyDaysMapper(
    private val showEmptyDays: LiveData<Boolean>,
    private val repo: GarroToMyRotaDbRepo,
    private val locsAndPaged: LocationsAndPagedData,
) {

    operator fun invoke(it: Int?): LiveData<MyRotaListEvents> {
        // The mapping runs on every flag emission, so each change yields a new rotaItemsLiveData;
        // observers need the latest bundle's list, not the first one.
        return showEmptyDays.map { showEmpty: Boolean ->
            repo.pagedListCallBackGarroTo.showBlankDays(showEmpty)

            val networkStateAfter = locsAndPaged.myRotaPagedListCallBacks.networkStateAfter
            val networkStateBefore = locsAndPaged.myRotaPagedListCallBacks.networkStateBefore
            val listError = locsAndPaged.myRotaPagedListCallBacks.listError

            // Paging uses repo.pagedListConfig, with the shared callbacks as boundary callback, so
            // loads at the list edges go through the object whose network state and error the
            // bundle exposes.
            val rotaItemsLiveData =
                repo.db.myRotaDao().getRotaItems(showEmpty)
                    .toLiveData(
                        config = repo.pagedListConfig,
                        boundaryCallback = locsAndPaged.myRotaPagedListCallBacks,
                    )

            val locations = locsAndPaged.locations

            MyRotaListEvents(
                networkStateAfter,
                networkStateBefore,
                rotaItemsLiveData,
                listError,
                locations
            )
        }
    }
}
