package com.garroto.ui.mainuserstatusmanager

import androidx.lifecycle.MutableLiveData
import com.garroto.SmallDataRepo

/**
 * Emits the current account at start and again on each reset, so the config and the screen to show
 * are worked out anew.
 */
class UserStatusManagerInitLiveData(private val smallDataRepo: SmallDataRepo) : MutableLiveData<Int>(smallDataRepo.account) {
    fun reset() = postValue(smallDataRepo.account)
}
