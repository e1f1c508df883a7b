/*
 * Merges the loaded PIN, a newly saved PIN and service errors into a single Lce value for the
 * fragment. Whichever source emitted last sets the value. The Content flag is false for a loaded
 * PIN and true for a saved one.
 */
package com.garroto.ui.settings.clockinpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class ClockInPinLceCreator(
    clockInPin: LiveData<String>,
    savePinSuccess: LiveData<String>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<SettingsClockInPinContentView>>() {

    init {
        // Observers see Loading until any source first emits.
        value = ViewLce.Loading()
        addSource(clockInPin) {
            value = ViewLce.Content(SettingsClockInPinContentView(it, false))
        }
        addSource(error) { error ->
            value = ViewLce.Error(error.message!!)
        }
        addSource(savePinSuccess) {
            value = ViewLce.Content(SettingsClockInPinContentView(it, true))
        }
    }
}
