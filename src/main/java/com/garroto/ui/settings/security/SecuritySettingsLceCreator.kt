/*
 * Merges four LiveData sources into one loading/content/error view state for the security settings
 * screen. Whichever source emitted most recently decides the state shown.
 */
package com.garroto.ui.settings.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class SecuritySettingsLceCreator(uiModels: LiveData<SecuritySettingsLCEModels.UiModels>, error: LiveData<GarroToResponseException>,
                                 updateComplete: LiveData<SecuritySettingsLCEModels.UiModels>,
                                 loading: LiveData<Boolean>) :
  MediatorLiveData<ViewLce<SecuritySettingsLCEModels>>() {
  init {
    // Starts in Loading so observers have a state before any source emits.
    setValue(ViewLce.Loading())

    addSource(uiModels) {
      value = ViewLce.Content(it!!)
    }
    // Any null exception or null message throws here, not in the view.
    addSource(error) {
      val message = it!!.message
      value = ViewLce.Error(message!!)
    }
    addSource(loading) {
      value = ViewLce.Loading()
    }
    // Results after an update replace the content the same way the initial load does.
    addSource(updateComplete) {
      value = ViewLce.Content(it!!)
    }
  }
}
