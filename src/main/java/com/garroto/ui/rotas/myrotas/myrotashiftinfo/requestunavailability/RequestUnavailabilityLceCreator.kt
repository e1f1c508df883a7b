/*
 * Merges the success stream and the error stream into one ViewLce stream, so the fragment observes
 * a single source whose latest emission wins.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce
import com.garroto.utils.async.CallCompleted

class RequestUnavailabilityLceCreator(
    requestCompleted: LiveData<CallCompleted>,
    onError: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<CallCompleted>>() {
    init {
        addSource(requestCompleted) { value = ViewLce.Content(it) }
        // Assumes every error carries a message, since the !! throws on null.
        addSource(onError) { value = ViewLce.Error(it.message!!) }
    }

}
