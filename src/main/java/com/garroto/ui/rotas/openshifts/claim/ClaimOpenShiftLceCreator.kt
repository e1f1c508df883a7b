/*
 * Merges the claim result and the API error stream into the one ViewLce state that the sheet
 * observes: a non-null claimed shift becomes Content, and an error becomes Error.
 */
package com.garroto.ui.rotas.openshifts.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garroto.R
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce

class ClaimOpenShiftLceCreator(
    claimOpenShift: LiveData<ServiceShiftUnexpanded>,
    error: LiveData<GarroToResponseException>
) : MediatorLiveData<ViewLce<ServiceShiftUnexpanded>>() {

    init {
        addSource(claimOpenShift) {
            if (it != null) value = ViewLce.Content(it)
        }

        addSource(error) {
            // A 404 or 403 maps to a fixed string resource. Any other code uses the exception
            // message, which must not be null.
            value = when (it.code) {
                404, 403 ->
                    ViewLce.Error(errorInt = R.string.claim_open_shift_error_message)
                else -> ViewLce.Error(it.message!!)
            }
        }
    }
}
