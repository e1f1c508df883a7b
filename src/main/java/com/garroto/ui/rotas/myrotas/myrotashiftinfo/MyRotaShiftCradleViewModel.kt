/*
 * Exposes the shift for one rota day as LiveData. A day key passed to refreshData is run through
 * the repository, and the first shift UI entry among that day's events is published to observers.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.ui.rotas.myrotas.MyRotasListDayEvents
import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.nonNull

class MyRotaShiftCradleViewModel(
    private val dbRepo: DbMyRotaRepo
) : ViewModel() {
    private val databaseKey: MutableLiveData<Long> = emptyLiveData()
    /**
     * Null keys are filtered out, so nothing is emitted until refreshData has been called. For
     * each key, the repository's rota item is reduced to its first MyRotasShiftUI day event, or
     * null if the day has none.
     */
    val update: LiveData<MyRotasListDayEvents.MyRotasShiftUI?> = databaseKey.nonNull().ourSwitchMap {
        dbRepo.getRotaItem(it).map { it.dayEvents.filterIsInstance(MyRotasListDayEvents.MyRotasShiftUI::class.java).firstOrNull() }
    }

    /**
     * postValue lets this be called from any thread; if several posts arrive before the main
     * thread runs, only the last key is used.
     */
    fun refreshData(databaseKey: Long) {
        this.databaseKey.postValue(databaseKey)
    }
}
