/*
 * Defines the callbacks a paged rota list exposes: setup from an optional start date, showing
 * blank days, cancel and clock-in controls, and observable list errors and network state before
 * and after.
 */
package com.garroto.ui.rotas.myrotas.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.PageListState

interface MyRotaPagedListCallBacks {
    fun setup(startDate: Long?)
    fun showBlankDays(show: Boolean)
    var listError: LiveData<GarroToResponseException>
    fun cancel()
    fun stopUserClockIn()
    fun allowFrontLoad()
    var networkStateAfter: MutableLiveData<PageListState>
    var networkStateBefore: MutableLiveData<PageListState>
}
