/*
 * Merges a delete's progress flag and its result into one view state: a true flag sets Loading, a
 * false flag leaves the state as it is, and each result sets Content.
 */
package com.garroto.ui.rotas.availabilitypatternsummary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.utils.ViewLce
import com.garroto.utils.async.CallCompleted

class AvailabilityPatternSummaryLceCreator(
        deleteInProgress: LiveData<Boolean>,
        deleteComplete: LiveData<CallCompleted>
) : MediatorLiveData<ViewLce<CallCompleted>>() {
    init {
        addSource(deleteInProgress) { boolean ->
            when (boolean) {
                true -> value = ViewLce.Loading()
                else -> Unit
            }
        }

        addSource(deleteComplete) { data ->
            value = ViewLce.Content(data)
        }
    }
}
