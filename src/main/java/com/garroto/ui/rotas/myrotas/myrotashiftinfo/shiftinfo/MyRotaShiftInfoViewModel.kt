/*
 * Turns a shift-swap reply into a database update for the shift whose key was stored by setKey.
 * updateDatabase puts the reply into a private LiveData, and the public update stream maps each
 * non-null reply to the repository's update job, so setKey must run before a reply arrives.
 * hasShiftStarted hands the check to the clock service.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garroto.ui.rotas.myrotas.MyRotaClockService
import com.garroto.ui.rotas.myrotas.db.DbMyRotaRepo
import com.garroto.ui.rotas.replytoswap.ReplyShiftSwapViewModel
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.nonNull

import kotlinx.coroutines.Job

class MyRotaShiftInfoViewModel(private val dbRepo: DbMyRotaRepo,
                               private val myRotaClockService: MyRotaClockService): ViewModel() {

    private var key: Long? = null
    private val swapReply = emptyLiveData<ReplyShiftSwapViewModel.SwapReplyModel>()

    /**
     * Updates database item if key exists
     */
    val update: LiveData<Job> = swapReply.nonNull().ourSwitchMap { reply ->
        swapReply.value = null

        // Without a key the reply is dropped and null is emitted, though the value above is still
        // cleared.
        key?.let {
            dbRepo.updateSwapReply(key = it, reply = reply, coroutineScope = viewModelScope)
        }
    }

    /**
     * Sets key for database item
     */
    fun setKey(key: Long) {
        this.key = key
    }

    /**
     * Updates the database item
     */
    fun updateDatabase(reply: ReplyShiftSwapViewModel.SwapReplyModel) {
        // Setting this value triggers update, whose mapping then clears it again.
        swapReply.value = reply
    }

    /**
     * Compare [startTime] with current time and returns true if has shift started
     */
    fun hasShiftStarted(startTime: Long): Boolean =
        myRotaClockService.isTimeBeforeNow(startTime)
}
