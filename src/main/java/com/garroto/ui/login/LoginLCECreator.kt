/*
 * Merges six login LiveData sources into one ViewLce stream for the login view. Whichever source
 * emitted most recently sets the value. Both error sources produce Error with the exception
 * message, showLoading produces Loading, and auth, resetPassword and userIsAdmin produce Content.
 */
package com.garroto.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.login.LoginUiModels.AuthStatusModel
import com.garroto.ui.login.LoginUiModels.LevelCheckComplete
import com.garroto.utils.ViewLce

class LoginLCECreator(
    loginError: MutableLiveData<GarroToResponseException>,
    auth:LiveData<AuthStatusModel>,
    resetPassword:LiveData<AuthStatusModel>,
    userIsAdmin:LiveData<LevelCheckComplete>,
    error:LiveData<GarroToResponseException>,
    showLoading:MutableLiveData<Boolean>
) : MediatorLiveData<ViewLce<LoginUiModels>>() {
    init {
        addSource(loginError) {
            // The exception's message must be non-null, since !! throws otherwise.
            this.value = ViewLce.Error(it.message!!)
        }
        addSource(showLoading) {
            // The Boolean value is ignored, so even false emits Loading.
            this.value = ViewLce.Loading()
        }
        addSource(auth) {
            this.value = ViewLce.Content(it)
        }
        addSource(resetPassword) {
            this.value = ViewLce.Content(it)
        }
        addSource(userIsAdmin) {
            this.value = ViewLce.Content(it)
        }
        // This source follows the same non-null message rule as loginError.
        addSource(error) {
            this.value = ViewLce.Error(it.message!!)
        }
    }
}
