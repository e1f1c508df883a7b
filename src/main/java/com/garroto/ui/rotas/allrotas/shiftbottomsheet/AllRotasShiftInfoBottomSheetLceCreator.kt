/*
 * Merges six LiveData streams from the shift info view model into one stream of loading, content
 * or error states for the bottom sheet. Each emission overwrites the current value, so the latest
 * source wins: a loading state stays until content or an error arrives. Content is wrapped in the
 * matching ShiftInfoDisplay case.
 */
package com.garroto.ui.rotas.allrotas.shiftbottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.ui.customviews.rotashiftswaps.RotaShiftSwaps
import com.garroto.ui.rotas.allrotas.AllRotasUiModels
import com.garroto.ui.rotas.allrotas.shiftbottomsheet.AllRotasShiftInfoBottomSheetViewModel.ShiftInfoDisplay
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.utils.ViewLce

class AllRotasShiftInfoBottomSheetLceCreator(
    showLoading: LiveData<Boolean>,
    mainView: LiveData<AllRotasUiModels.ShiftDetails>,
    swapsView: LiveData<RotaShiftSwaps>,
    swapReplyView: LiveData<MyRotasSwapDetail?>,
    refreshedShift: LiveData<Unit>,
    onError: LiveData<ViewLce.Error<String>>
) :
    MediatorLiveData<ViewLce<AllRotasShiftInfoBottomSheetViewModel.ShiftInfoDisplay>>() {
    init {
        addSource(showLoading) {
            // The Boolean itself is ignored, so even a false emission shows loading.
            value = ViewLce.Loading()
        }
        addSource(mainView) {
            val data = ShiftInfoDisplay.MainView(it)
            value = ViewLce.Content(data)
        }
        addSource(swapsView) {
            val data = ShiftInfoDisplay.SwapsView(it)
            value = ViewLce.Content(data)
        }
        addSource(swapReplyView) {
            val data = ShiftInfoDisplay.SwapReplyView(it)
            value = ViewLce.Content(data)
        }
        // Observed only so the refresh chain stays active
        addSource(refreshedShift) {
        }
        addSource(onError) {
            value = ViewLce.Error(it.error)
        }
    }
}
