/*
 * Runs the unavailability flow for one shift. Each requestUnavailability call pushes a
 * ShiftToUpdateInfo into a trigger LiveData, which starts the API call and then the local database
 * update. The show stream pairs that result with the service's errors as ViewLce for the fragment.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestunavailability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.utils.async.CallCompleted
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map

class RequestUnavailabilityViewModel(
    private val requestUnavailabilityApiService: UnavailabilityApiService,
    internal val dbMyRotaRepo: DbMyRotaRepo
) : ViewModel() {
    /**
     * Starts with no value, so nothing is sent until the first request is made.
     */
    private val requestToSetUnavailable: MutableLiveData<ShiftToUpdateInfo> = emptyLiveData()

    // After the API call succeeds, the local copy of the shift is marked unavailable too
    private val unavailabilitySet: LiveData<CallCompleted> = requestToSetUnavailable.ourSwitchMap { shiftUpdateInfo ->
        requestUnavailabilityApiService.requestUnavailability(shiftUpdateInfo.shiftId, shiftUpdateInfo.userMessage)
            .ourSwitchMap {
                // viewModelScope ties the database work to this view model and cancels it when the
                // view model is cleared.
                dbMyRotaRepo.setUnavailabilityOnItem(
                    shiftUpdateInfo,
                    viewModelScope
                ).map {
                    // The repo's result is discarded and only completion is reported.
                    CallCompleted
                }
            }
    }
    val show = RequestUnavailabilityLceCreator(
        unavailabilitySet,
        requestUnavailabilityApiService.onError
    )

    data class ShiftToUpdateInfo(val shiftId: Int, val userMessage: String?, val key: Long)

    fun requestUnavailability(shiftId: Int, userMessage: String?, keyDayStartTimeStamp: Long) {
        requestToSetUnavailable.value = ShiftToUpdateInfo(shiftId, userMessage, keyDayStartTimeStamp)
    }
    override fun onCleared() {
        super.onCleared()
        // Also clears the service, whose jobs track the pending API requests.
        requestUnavailabilityApiService.clear()
    }
}
