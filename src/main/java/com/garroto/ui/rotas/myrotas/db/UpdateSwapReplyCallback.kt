/*
 * Applies a swap reply to one day item and saves the result, in a coroutine launched on the given
 * scope.
 */
package com.garroto.ui.rotas.myrotas.db

import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class UpdateSwapReplyCallback(
    private val coroutineScope: CoroutineScope,
    private val repo: GarroToMyRotaDbRepo,
    private val reply: ReplyShiftSwapViewModel.SwapReplyModel
) {


    /**
     * The repository applies the reply first, and only the day item it returns is written, as a
     * one-element list; the Job lets callers join or cancel.
     */
    operator fun invoke(it: MyRotaDayListItem): Job {
        return coroutineScope.launch {
            val dayItems: List<MyRotaDayListItem> =
                listOf(repo.updateSwapRequestWithReply(reply, it))
            repo.updateListItems(dayItems)
        }
    }
}
