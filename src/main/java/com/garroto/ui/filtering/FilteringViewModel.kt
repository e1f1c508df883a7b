/*
 * Builds the location picker for the filters by putting a synthetic "all locations" entry in front
 * of the given locations and choosing which name shows as selected. initialiseList must run before
 * getListOfLocations or setFilterLocation, because both read the lateinit list. The toggle live
 * values are the repository's own objects, so setting them here writes straight through to
 * FilterRepo.
 */
package com.garroto.ui.filtering

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.R
import com.garroto.ui.rotas.LocationItemUiModel
import com.garroto.ui.rotas.LocationSetState
import com.garroto.utils.GetResourceString
import com.snakydesign.livedataextensions.Lives

/**
 * Sentinel id of the synthetic entry kept at position 0; positions from FIRST_LOCATION_POS onward
 * hold real locations.
 */
const val ALL_LOCATIONS_ID = -1
private const val ALL_LOCATIONS_POS = 0
const val FIRST_LOCATION_POS = 1
/**
 * List size when there is exactly one real location plus the synthetic entry.
 */
const val SINGLE_LOCATION = 2

class FilteringViewModel(
    private val filterRepo: FilterRepo,
    private val stringResource: GetResourceString
) : ViewModel() {

    private lateinit var locationList: List<LocationItemUiModel>

    var locationListShow: MutableLiveData<List<String>> = Lives.emptyLiveData()
    val selectedLocation: MutableLiveData<LocationSetState> = Lives.emptyLiveData()
    val changeAvailability: MutableLiveData<Boolean> = filterRepo.getSetAvailability
    val changeBreaks: MutableLiveData<Boolean> = filterRepo.getSetBreaks
    val changeAvatar: MutableLiveData<Boolean> = filterRepo.getSetAvatars
    val changeEmptyDays: MutableLiveData<Boolean> = filterRepo.getSetEmptyDays
    val showScheduledShifts: MutableLiveData<Boolean> = filterRepo.getSetShowScheduledShifts

    fun initialiseList(locations: List<LocationItemUiModel>) {
        locationList = locations.toMutableList().apply {
            add(
                ALL_LOCATIONS_POS, LocationItemUiModel(
                    stringResource.getStringFromResource(R.string.rotas_all_rotas_filter_all_locations),
                    ALL_LOCATIONS_ID
                )
            )
        }

        // Size 2 shows the only real location. Larger lists show the stored location, or the
        // all-locations name when its id matches nothing, for example a stored id of 7 that no
        // entry has. Size 1, meaning no real locations, gives null.
        val locName = when (locationList.size) {
            SINGLE_LOCATION -> locationList[FIRST_LOCATION_POS].locationName
            else -> {
                if (locationList.size > SINGLE_LOCATION) {
                    if (filterRepo.locationId != ALL_LOCATIONS_ID) {
                        locationList.firstOrNull {
                            it.locationId == filterRepo.locationId
                        }?.locationName ?: locationList[ALL_LOCATIONS_POS].locationName
                    } else {
                        locationList[ALL_LOCATIONS_POS].locationName
                    }
                } else {
                    null
                }
            }
        }
        selectedLocation.value = LocationSetState(locName, locationList.isDropDown())
    }

    fun getListOfLocations() {
        locationListShow.value = locationList.map { it.locationName }
        // Cleared right after being set, so observers active now get the names once and later
        // observers see null.
        locationListShow.value = null
    }

    fun setFilterLocation(selected: Int) {
        // selected indexes the list including the synthetic entry, so 0 picks all locations.
        filterRepo.locationId = locationList[selected].locationId
        selectedLocation.value =
            LocationSetState(locationList[selected].locationName, locationList.isDropDown())
    }
}

//decide if locations can be changed in dropdown or not
private fun <E> List<E>.isDropDown(): Boolean = this.size > SINGLE_LOCATION
