/*
 * Keeps the state of a bottom sheet showing one shift, its swaps and any swap awaiting this user's
 * reply. The caller seeds shiftUI through initialiseWithShiftInfo, and swaps and showReply are
 * derived from it. refreshShift puts the shift id into requestShiftInfo, which loads the user and
 * the shift and writes a fresh ShiftDetails back into shiftUI. Everything is merged into show,
 * which the view observes, so the reload chain runs only while show is active.
 */
package com.garroto.ui.rotas.allrotas.shiftbottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwaps
import com.garroto.ui.rotas.allrotas.AllRotasApiService
import com.garroto.ui.rotas.allrotas.AllRotasClockService
import com.garroto.ui.rotas.allrotas.AllRotasUiModels.ShiftDetails
import com.garroto.ui.rotas.allrotas.createShiftDetails
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.utils.ViewLce
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.livedata.nonNull
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap

class AllRotasShiftInfoBottomSheetViewModel internal constructor(
    internal val allRotasClockService: AllRotasClockService,
    internal val allRotasApiService: AllRotasApiService
) :
    ViewModel() {
    val showBreak: MutableLiveData<Boolean> = emptyLiveData<Boolean>().apply {
        value = true
    }
    private val requestShiftInfo: MutableLiveData<Int?> = emptyLiveData()
    internal val shiftUI: MutableLiveData<ShiftDetails> = emptyLiveData()
    private val swaps = shiftUI.map {
        RotaShiftSwaps(
            it.shiftSwapRequiresAdmin,
            it.shift.shiftSwaps
        )
    }
    // First swap requested by someone else that this user has not yet approved
    private val showReply = shiftUI.map { it.shift.shiftSwaps?.firstOrNull { it.let { !it.requestedByMe && it.state == ShiftSwap.REQUESTED && !it.swapApprovedByUser } } }
    val showLoading = emptyLiveData<Boolean>()
    /**
     * nonNull drops the null written below, so clearing the request after reading it does not
     * start a second load.
     */
    private val refreshedShiftInfo = requestShiftInfo.nonNull().switchMap {
        showLoading.value = true
        requestShiftInfo.value = null
        allRotasApiService.getUser().switchMap { user ->
            allRotasApiService.getShiftInfoWithSwaps(
                it!!
            ).ourMap {
                // Writing shiftUI emits swaps, showReply and MainView again through show, which
                // replaces the loading state.
                shiftUI.value = createShiftDetails(
                    it,
                    user.id,
                    allRotasClockService,
                    adminApprovalRequired
                )
            }
        }
    }

    /**
     * Turns API errors into Error states carrying only the message text.
     */
    private val onError: LiveData<ViewLce.Error<String>> = allRotasApiService.onError.ourMap { ViewLce.Error(it.message!!) }
    val show = AllRotasShiftInfoBottomSheetLceCreator(
        showLoading,
        shiftUI,
        swaps,
        showReply, refreshedShiftInfo, onError
    )

    /**
     * Refreshes reuse the value from the last initialiseWithShiftInfo call; until then it stays
     * true.
     */
    private var adminApprovalRequired = true

    fun refreshShift() {
        // Does nothing until shiftUI holds a shift.
        shiftUI.value?.let {
            requestShiftInfo.value = it.shiftId
        }
    }

    fun initialiseWithShiftInfo(shiftInfo: ShiftDetails) {
        adminApprovalRequired = shiftInfo.shiftSwapRequiresAdmin
        shiftUI.value = shiftInfo
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the API service together with this view model.
        allRotasApiService.clear()
    }

    sealed class ShiftInfoDisplay {
        data class MainView(val main: ShiftDetails) : ShiftInfoDisplay()
        data class SwapsView(val swaps: RotaShiftSwaps) : ShiftInfoDisplay()
        data class SwapReplyView(val swapDetail: MyRotasSwapDetail?) : ShiftInfoDisplay()
    }
}
