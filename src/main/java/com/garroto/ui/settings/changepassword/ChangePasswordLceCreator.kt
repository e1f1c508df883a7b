/*
 * Merges five LiveData sources into one ViewLce<PasswordUiModel> stream, where the latest emission
 * from any source sets the value: success messages become Content, loading signals become Loading,
 * and validation or call failures become Error.
 */
package com.garroto.ui.settings.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class ChangePasswordLceCreator (savePassword :LiveData<PasswordUiModel.PasswordCallSuccess>,
                                resetPassword :LiveData<PasswordUiModel.PasswordCallSuccess>,
                                callError :LiveData<GarroToResponseException>,
                                showLoading :LiveData<Boolean>,
                                validationError :LiveData<String>) :
    MediatorLiveData<ViewLce<PasswordUiModel>>() {

    init {
        addSource(validationError) {
            value = ViewLce.Error(it)
        }

        addSource(savePassword) {
            value = ViewLce.Content(it)
        }

        addSource(resetPassword) {
            value = ViewLce.Content(it)
        }

        // The Boolean is ignored, so any emission, true or false, yields Loading.
        addSource(showLoading) {
            value = ViewLce.Loading()
        }

        addSource(callError) {
            // The exception's message becomes the shown error text.
            value = ViewLce.Error(it.message!!)
        }
    }
}
