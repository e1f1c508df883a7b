package com.garroto.ui.rotas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.utils.ViewLce

/**
 * A MediatorLiveData that takes on the Lce.Content or Lce.Error value sent by either of its sources.
 */
class RotasFragLceCreator(
        fragsToShow: LiveData<ViewLce.Content<RotasTabsUiModel>>,
        onError: LiveData<ViewLce.Error<RotasTabsUiModel>>)
    : MediatorLiveData<ViewLce<RotasTabsUiModel>>() {

    /**
     * Whichever source emits last sets the value. Later content can replace an error, and a later
     * error can replace content.
     */
    init {
        addSource(fragsToShow){ data -> value = data }
        addSource(onError){ data -> value = data }
    }
}
