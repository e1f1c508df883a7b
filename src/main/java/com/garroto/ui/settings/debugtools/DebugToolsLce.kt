/*
 * Merges the enabled flag, the account list and the error stream into one ViewLce value that the
 * fragment observes. Whichever source emitted last decides the value: either source's data becomes
 * Content, and an error becomes Error carrying its message.
 */
package com.garroto.ui.settings.debugtools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class DebugToolsLce(
    showAs: LiveData<DebugToolsModels.ViewAsModels>,
    viewAsEnabled: MutableLiveData<DebugToolsModels.IsViewAsEnabled>,
    onError: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<DebugToolsModels>>() {

    init {
        // Loading is the value before any source emits, so observers start in the loading state.
        value = ViewLce.Loading()

        addSource(viewAsEnabled) { data ->
            value = ViewLce.Content(data)
        }

        addSource(showAs) { data ->
            value = ViewLce.Content(data)
        }

        addSource(onError) { data ->
            value = ViewLce.Error(data.message!!)
        }
    }

}
