/*
 * Merges the pattern, error, save-result and loading streams into one Loading, Content or Error
 * state, starting as Loading. Whichever source emits last sets the value, and pattern changes and
 * save results both show as Content. An error is emitted only when it has both a message and a
 * code, and a loading value of false changes nothing.
 */
package com.garroto.ui.rotas.availabilitypattern

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class AvailabilityPatternUiLceCreator(
        patternLiveData: LiveData<ExtendedAvailabilityPatternUiModel>,
        requestError: LiveData<GarroToResponseException>,
        updateSuccess: LiveData<ExtendedAvailabilityPatternUiModel>,
        updateLoading: LiveData<Boolean>) : MediatorLiveData<ViewLce<ExtendedAvailabilityPatternUiModel>>() {

    init {
        value = ViewLce.Loading()
        addSource(patternLiveData, { rota -> value = ViewLce.Content(rota) })
        addSource(requestError, { throwable: GarroToResponseException ->
            throwable.message?.let {
                throwable.code?.let { code -> value = ViewLce.Error(it, code) }
            }
        })
        addSource(updateSuccess, { rota -> value = ViewLce.Content(rota) })
        addSource(updateLoading, {
            if (it) value = ViewLce.Loading()
        })
    }
}
