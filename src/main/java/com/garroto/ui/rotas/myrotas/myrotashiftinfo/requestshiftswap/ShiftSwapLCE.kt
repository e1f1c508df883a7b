/*
 * Merges three content streams and an error stream into one ViewLce stream for the swap screen.
 * Whichever source emits last sets the current value.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class ShiftSwapLCE(
    usersToSwapWith: LiveData<ViewLce.Content<RequestSwapUiModels>>,
    listOfShiftsUserCanSwap: LiveData<ViewLce.Content<RequestSwapUiModels>>,
    shiftSwapRequested: LiveData<ViewLce.Content<RequestSwapUiModels>>,
    onError: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<RequestSwapUiModels>>() {
    init {
        // Loading is set before any source is added, so it stays until one of them emits.
        value = ViewLce.Loading()
        addSource(usersToSwapWith) { value = it }
        addSource(listOfShiftsUserCanSwap) { value = it }
        addSource(shiftSwapRequested) { value = it }
        // Any error replaces the current content with ViewLce.Error carrying the exception's
        // message.
        addSource(onError) { value = ViewLce.Error(it.message!!) }
    }
}
