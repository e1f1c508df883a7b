/*
 * Runs a claim as a chain of LiveData. Posting an id fetches the current user and builds the claim
 * body from the user's id. It then sends the claim and removes the shift from the paged list
 * before emitting the claimed shift. The chain only runs while show is observed.
 */
package com.garroto.ui.rotas.openshifts.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroto.services.serviceapidatamodels.ServiceShiftUnexpanded
import com.garroto.services.servicesendapidatamodels.ServiceSendOpenShiftClaim
import com.garroto.ui.rotas.openshifts.OpenShiftsApiService
import com.garroto.ui.rotas.openshifts.OpenShiftsPagingRepo
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class ClaimOpenShiftViewModel(
    private val openShiftsApiService: OpenShiftsApiService,
    private val openShiftsPagingRepo: OpenShiftsPagingRepo
) : ViewModel() {

    private val openShiftId: MutableLiveData<Int> = MutableLiveData()

    private val openShiftClaimModel = openShiftId.ourSwitchMap {
        openShiftsApiService.getMe().ourMap { user ->
            ServiceSendOpenShiftClaim(user.id)
        }
    }

    /**
     * Read when the claim response arrives, so it must be set before the id is posted, which
     * claimOpenShift does.
     */
    internal var openShiftGroupKey: Long = 0L

    private val claimOpenShift: LiveData<ServiceShiftUnexpanded> = openShiftClaimModel.ourSwitchMap {
        // Reads the latest posted id, not necessarily the id that started this user fetch.
        openShiftsApiService.claimOpenShift(openShiftId.value!!, it).ourSwitchMap { unexpanded ->
            openShiftsPagingRepo.deleteClaimedShift(
                openShiftGroupKey,
                unexpanded.id,
                viewModelScope
            ).ourMap { unexpanded }
        }
    }

    val show = ClaimOpenShiftLceCreator(claimOpenShift, openShiftsApiService.onError)

    fun claimOpenShift(
        shiftId: Int,
        groupKey: Long
    ) {
        openShiftGroupKey = groupKey
        openShiftId.postValue(shiftId)
    }
}
