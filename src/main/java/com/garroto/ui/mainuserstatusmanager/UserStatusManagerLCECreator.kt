/*
 * Merges the logout, config and error streams into one loading, content or error view state that
 * starts as Loading; whichever source emits last sets the value, and an error needs both a message
 * and a code.
 */
package com.garroto.ui.mainuserstatusmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class UserStatusManagerLCECreator(
    logout: LiveData<UserStateViewModels>,
    getConfig: LiveData<UserStateViewModels>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<UserStateViewModels>>() {

    init {
        value = ViewLce.Loading()
        addSource(logout) {
            value = ViewLce.Content(it)
        }
        addSource(getConfig) {
            value = ViewLce.Content(it)
        }
        addSource(error) {
            value = ViewLce.Error(it.message!!, it.code!!)
        }
    }
}
