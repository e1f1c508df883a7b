/*
 * Describes a store of display filter settings: each toggle is exposed as a writable live value,
 * an observable live value and a plain Boolean for one-off reads, plus a location id.
 */
package com.garroto.ui.filtering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface FilterRepo {

    val getSetAvailability: MutableLiveData<Boolean>
    val getShowAvailability: LiveData<Boolean>

    val getSetBreaks: MutableLiveData<Boolean>
    val getShowBreaks: LiveData<Boolean>

    val getSetEmptyDays: MutableLiveData<Boolean>
    val getShowEmptyDays: LiveData<Boolean>

    val getSetAvatars: MutableLiveData<Boolean>
    val getShowAvatars: LiveData<Boolean>

    val getSetShowScheduledShifts: MutableLiveData<Boolean>
    val getShowScheduledShifts: LiveData<Boolean>

    val locationLiveData: MutableLiveData<Int>
    var locationId: Int

    /**
     * Restores the filter settings to their defaults.
     */
    fun reset()

    val showAvailability: Boolean
    val showBreaks: Boolean
    val showEmptyDays: Boolean
    val showAvatars: Boolean
    val showScheduledShifts: Boolean
}
