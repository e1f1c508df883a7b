/*
 * Merges three LiveData streams into one view state: it starts as Loading until the first emission
 * arrives, then each reply result or show flag becomes Content wrapping the matching
 * SwapRequestReplies case, and each error becomes Error carrying the exception's message.
 */
package com.garroto.ui.rotas.replytoswap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garroto.services.utils.GarroToResponseException
import com.garroto.utils.ViewLce
import com.garroto.utils.ViewLce.Content
import com.garroto.utils.ViewLce.Error
import com.garroto.utils.ViewLce.Loading

class ReplyShiftSwapLCE(apiUpdate: LiveData<ReplyShiftSwapViewModel.SwapReplyModel>,
                        showView: LiveData<Boolean>,
                        onError: LiveData<GarroToResponseException>
): MediatorLiveData<ViewLce<ReplyShiftSwapViewModel.SwapRequestReplies>>() {
    init {
        value = Loading()

        addSource(apiUpdate) {
            value = Content(ReplyShiftSwapViewModel.SwapRequestReplies.ApiUpdated(it))
        }

        addSource(showView) {
            value = Content(ReplyShiftSwapViewModel.SwapRequestReplies.ShowView(it))
        }

        addSource(onError) {
            value = Error(it.message!!)
        }
    }
}
