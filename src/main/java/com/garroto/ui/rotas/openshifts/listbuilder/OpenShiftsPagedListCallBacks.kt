/*
 * Declares the controls of a paged open-shift list: observable loading states before and after the
 * current range, an error stream, and calls to set it up, toggle blank days, allow front loading
 * and cancel.
 */
package com.garroto.ui.rotas.openshifts.listbuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.myrotas.PageListState

interface OpenShiftsPagedListCallBacks {
    var networkStateBefore: MutableLiveData<PageListState>
    var networkStateAfter: MutableLiveData<PageListState>
    var listError : LiveData<GarroToResponseException>
    fun setup(startDate: Long?)
    fun showBlankDays(show : Boolean)
    fun allowFrontLoad()
    fun cancel()
}
