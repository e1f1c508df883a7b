/*
 * Merges seven LiveData streams into one ViewLce stream for the all-rotas screen. Each source
 * forwards its latest emission unchanged, so whichever changed last decides the current state,
 * with no priority between loading, content and error.
 */
package com.garroto.ui.rotas.allrotas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.utils.ViewLce

class AllRotasLceCreator(
    currentList: LiveData<ViewLce.Content<AllRotasUiModels>>,
    showLeaveList: LiveData<ViewLce.Content<AllRotasUiModels>>,
    showDayNotes: LiveData<ViewLce.Content<AllRotasUiModels>>,
    showLoading: MutableLiveData<ViewLce<AllRotasUiModels>>,
    showShiftInfo: LiveData<ViewLce.Content<AllRotasUiModels>>,
    leaveCount: LiveData<ViewLce.Content<AllRotasUiModels>>,
    onError: LiveData<ViewLce.Error<AllRotasUiModels>>

) : MediatorLiveData<ViewLce<AllRotasUiModels>>() {
    init {
        // Sources are observed only while this mediator itself has an active observer.
        addSource(showLoading) { this.value = it }

        addSource(currentList) { this.value = it }
        addSource(showLeaveList) { this.value = it }
        addSource(showDayNotes) { this.value = it }
        addSource(showShiftInfo) { this.value = it }
        addSource(leaveCount) { this.value = it }
        addSource(onError) { this.value = it }
    }
}
