/*
 * Clears the my-rota table through the DAO and posts the returned Int to the event LiveData.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.MutableLiveData

class ClearDbTask(private val cleaveDbEvent: MutableLiveData<Int>, private val repo: GarroToMyRotaDbRepo) {
    operator fun invoke() {
        cleaveDbEvent.postValue(repo.db.myRotaDao().nukeTable())
    }
}
