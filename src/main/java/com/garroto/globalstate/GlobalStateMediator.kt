/*
 * Merges the state, error and logout streams into one LiveData; only the state source sets a
 * value, and each state is followed at once by null.
 */
package com.garroto.globalstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException

class GlobalStateMediator(
    showGlobalStateChange: LiveData<GlobalState>,
    globalErrorWatch: LiveData<GarroToResponseException?>,
    logout: LiveData<Unit>,

    ) : MediatorLiveData<GlobalState>() {
    init {
        addSource(globalErrorWatch) { }
        addSource(showGlobalStateChange) {
            // setValue dispatches synchronously to active observers, so they see this state before
            // the null; observers that become active later get only null.
            value = it
            // reset right away so each state is only delivered once

            value = null
        }
        addSource(logout) { }
    }

}
