/*
 * Callback through which a host receives the user's reply to a shift swap.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo

import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel

interface SwapReplyInteraction {
    fun repliedToSwap(reply: ReplyShiftSwapViewModel.SwapReplyModel)
}
