/*
 * Merges a result stream and an error stream into one ViewLce stream. A result becomes Content and
 * an error becomes Error carrying its message, so the most recent emission from either source
 * decides the state.
 */
package com.garroto.ui.dashboard.newclockin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class ClockInLceCreator(serviceUserClockedIn: LiveData<Int?>, error: LiveData<GarroToResponseException>) :
    MediatorLiveData<ViewLce<Int?>>() {

    init {
        addSource(serviceUserClockedIn) {
            value = ViewLce.Content(it)
        }
        addSource(error) {
            // Requires every error to carry a non-null message.
            value = ViewLce.Error(error = it.message!!)
        }
    }
}
