/*
 * Keeps filter toggles in live values seeded from SmallDataRepo and copies each new value back
 * through mapped live values, while the location id is held only in memory and starts at
 * ALL_LOCATIONS_ID. Callers set values through the getSet* live values and watch the getShow*
 * mapped ones. The plain show* properties read storage directly.
 */
package com.garroto.ui.filtering

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garroto.SmallDataRepo
import com.garroto.utils.extensions.android.ourMap
import com.snakydesign.livedataextensions.Lives

class GarroToFilterRepo(
    private val smallDataRepo: SmallDataRepo
) : FilterRepo {

    private val currentLocationID = Lives.liveDataOf(ALL_LOCATIONS_ID)
    /**
     * The show* getters have no backing field and read smallDataRepo, a constructor property, so
     * they already return stored values during initialisation.
     */
    private val setAvailability = Lives.liveDataOf(showAvailability)
    private val setBreaks = Lives.liveDataOf(showBreaks)
    private val setEmptyDays = Lives.liveDataOf(showEmptyDays)
    private val setAvatars = Lives.liveDataOf(showAvatars)
    private val setShowScheduledShifts = Lives.liveDataOf(showScheduledShifts)

    /**
     * Stores each value in smallDataRepo and passes it on unchanged.
     */
    private val watchAvailability = setAvailability.ourMap {
        smallDataRepo.showAvailability = it
        it
    }

    private val watchBreaks = setBreaks.ourMap {
        smallDataRepo.showBreaks = it
        it
    }

    private val watchAvatars = setAvatars.ourMap {
        smallDataRepo.showAvatars = it
        it
    }

    private val watchEmptyDays = setEmptyDays.ourMap {
        smallDataRepo.showEmptyDays = it
        it
    }
    private val watchScheduledShifts = setShowScheduledShifts.ourMap {
        smallDataRepo.showScheduledShifts = it
        it
    }

    /**
     * Sets every toggle to true and leaves the location id as it is.
     */
    override fun reset() {
        setAvailability.value = true
        setBreaks.value = true
        setEmptyDays.value = true
        setAvatars.value = true
        setShowScheduledShifts.value = true
    }

    override val locationLiveData: MutableLiveData<Int> = currentLocationID

    /**
     * The !! holds because currentLocationID starts at ALL_LOCATIONS_ID. It is the same object as
     * locationLiveData, so each path sees the other's writes.
     */
    override var locationId: Int
        get() = currentLocationID.value!!
        set(value) {
            currentLocationID.value = value
        }

    override val getSetAvailability = setAvailability
    override val showAvailability: Boolean
        get() = smallDataRepo.showAvailability
    override val getShowAvailability = watchAvailability

    override val getSetBreaks = setBreaks
    override val showBreaks: Boolean
        get() = smallDataRepo.showBreaks
    override val getShowBreaks = watchBreaks

    override val getSetEmptyDays = setEmptyDays
    override val showEmptyDays: Boolean
        get() = smallDataRepo.showEmptyDays
    override val getShowEmptyDays = watchEmptyDays

    override val getSetAvatars = setAvatars
    override val showAvatars: Boolean
        get() = smallDataRepo.showAvatars
    override val getShowAvatars = watchAvatars

    override val getSetShowScheduledShifts = setShowScheduledShifts
    override val showScheduledShifts: Boolean
        get() = smallDataRepo.showScheduledShifts
    override val getShowScheduledShifts = watchScheduledShifts
}
