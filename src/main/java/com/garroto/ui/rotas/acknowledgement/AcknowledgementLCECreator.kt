package com.garroto.ui.rotas.acknowledgement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.ui.rotas.allrotas.UnacknowledgedShiftDetails
import com.garroto.utils.ViewLce
import com.garroto.utils.async.LiveDataApiRequest

import okhttp3.ResponseBody

/**
 * Merges shift data, batch status, errors and acknowledgement responses into one view state;
 * whichever source emits last sets the value.
 */
class AcknowledgementLCECreator(
    data: MutableLiveData<List<UnacknowledgedShiftDetails>>,
    status: LiveData<AcknowledgementViewModels.AcknowledgementStatus>,
    error: LiveData<GarroToResponseException>,
    success: MutableLiveData<LiveDataApiRequest<ResponseBody>>
) : MediatorLiveData<ViewLce<AcknowledgementViewModels>>() {
    init {
        // The screen shows loading until any source emits.
        this.value = ViewLce.Loading()
        addSource(data) {
            val data = AcknowledgementViewModels.AcknowledgementData(it)
            value = ViewLce.Content(data)
        }
        addSource(status) {
            val status = AcknowledgementViewModels.AcknowledgmentStatus(it)
            value = ViewLce.Content(status)
        }
        addSource(error) {
            value = ViewLce.Error(it.message!!)
        }
        // A batch is done when its request answers; a failed request reports through error.
        addSource(success) { request ->
            addSource(request) {
                removeSource(request)
                value = ViewLce.Content(
                    AcknowledgementViewModels.AcknowledgmentStatus(AcknowledgementViewModels.AcknowledgementStatus.BATCH_DONE)
                )
            }
        }
    }
}
