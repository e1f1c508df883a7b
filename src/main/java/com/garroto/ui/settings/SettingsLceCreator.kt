/*
 * Merges a setup stream and an error stream into one state that starts as Loading and follows
 * whichever source emitted last.
 */
package com.garroto.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class SettingsLceCreator(settingsDep: LiveData<SettingsSetup>, error: LiveData<GarroToResponseException>) :
    MediatorLiveData<ViewLce<SettingsSetup>>() {
    init {
        value = ViewLce.Loading()
        addSource(settingsDep) { setup -> value = ViewLce.Content(setup) }
        // The error must carry a message, or this throws.
        addSource(error) { e -> value = ViewLce.Error(e.message!!) }
    }
}
