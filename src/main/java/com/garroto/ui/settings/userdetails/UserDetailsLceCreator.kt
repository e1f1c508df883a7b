/*
 * Merges five view-model streams into one ViewLce stream for the dialog. Content streams are
 * wrapped as Content, errors become Error with the exception message, and the start of a save
 * becomes Loading. The newest emission from any source replaces the value.
 */
package com.garroto.ui.settings.userdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.DetailsUpdateSuccess
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.TimezoneDependencies
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsUiModel
import com.garroto.utils.ViewLce

class UserDetailsLceCreator(
    userDetails: LiveData<UserDetailsUiModel>,
    timezoneDependencies: LiveData<TimezoneDependencies>,
    updateSuccess: LiveData<DetailsUpdateSuccess>,
    startSave: LiveData<UserDetailsUiModel>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<UserDetailsUiModels>>() {
    init {
        // Starts as Loading so the dialog shows its loader until the first source emits.
        value = ViewLce.Loading()
        addSource(timezoneDependencies) {
            value = ViewLce.Content(it)
        }
        addSource(userDetails) {
            value = ViewLce.Content(it)
        }
        addSource(updateSuccess) {
            value = ViewLce.Content(it)
        }
        addSource(error) {
            value = ViewLce.Error(it.message!!)
        }
        addSource(startSave) {
            // A save request switches the stream back to Loading until success or error.
            value = ViewLce.Loading()
        }
    }
}
