/*
 * Holds the state for replying to a shift swap request. A reply pushed through userSwapReply is
 * switch-mapped into a call on the swap service, and that call's result is mapped back to a
 * SwapReplyModel. setup pushes a visibility flag. Both streams, plus the service's error stream,
 * feed the single ReplyShiftSwapLCE that the view observes.
 */
package com.garroto.ui.rotas.replytoswap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garroto.services.serviceapidatamodels.ServiceSwapReply
import com.garroto.ui.rotas.myrotas.MyRotasSwapDetail
import com.garroto.ui.rotas.myrotas.ShiftSwap
import com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap.RequestSwapApiService
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData

class ReplyShiftSwapViewModel(private val requestSwapService: RequestSwapApiService) : ViewModel() {
    private val shiftSwapReplyRequest = emptyLiveData<SwapReplyModel>()
    private val shiftSwapReplyDisplay = emptyLiveData<Boolean>()

    private val shiftSwapReply: LiveData<SwapReplyModel> = shiftSwapReplyRequest.ourSwitchMap { reply ->
        var api : LiveDataApiRequest<ServiceSwapReply>? = null
        // A request starts only when both id and accepted are set. Otherwise null is returned and
        // no service call is made.
        if(reply != null && reply.id != null && reply.accepted != null) {
            api = requestSwapService.sendShiftSwapReply(reply.id , reply.accepted)
        }
        api
    }.ourMap {
        // Rebuilds the model from the server's answer, so accepted reflects userApproved as
        // returned, not the value that was sent.
        SwapReplyModel(it.id, it.userApproved)
    }

    val show = ReplyShiftSwapLCE(shiftSwapReply, shiftSwapReplyDisplay, requestSwapService.onError)

    data class SwapReplyModel(val id: Int?, val accepted: Boolean?)

    fun userSwapReply(requestId : Int, accepted: Boolean) {
        shiftSwapReplyRequest.value = SwapReplyModel(requestId, accepted)
    }

    fun setup(myRotasSwapDetail: MyRotasSwapDetail) {
        // The controls show only when someone else requested the swap, it is still REQUESTED, and
        // this user has not approved it yet. For example, requestedByMe=false, state REQUESTED and
        // swapApprovedByUser=false give true.
        shiftSwapReplyDisplay.value = !myRotasSwapDetail.requestedByMe
                        && myRotasSwapDetail.state == ShiftSwap.REQUESTED
                        && !myRotasSwapDetail.swapApprovedByUser
    }

    sealed class SwapRequestReplies {
        data class ShowView(val display: Boolean) : SwapRequestReplies()
        data class ApiUpdated(val reply : SwapReplyModel) : SwapRequestReplies()
    }
}
