/*
 * Builds the state for a user-details settings screen from three API requests: the current user,
 * the timezone list and the account for the stored account id. The selected timezone starts from
 * the user's or account's value, and later picks replace it; each change rebuilds the list with
 * the selected index. Saving posts a model to startSave, which sends an update request and, on its
 * result, sets the clock's timezone and emits a success marker. All these streams go to
 * UserDetailsLceCreator as `show`.
 */
package com.garroto.ui.settings.userdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.SmallDataRepo
import com.garroto.services.serviceapidatamodels.ServiceAccount
import com.garroto.services.serviceapidatamodels.ServiceTimeZone
import com.garroto.services.serviceapidatamodels.ServiceUser
import com.garroto.services.servicesendapidatamodels.ServiceSendUserDetailsUpdate
import com.garroto.ui.settings.SettingsApiService
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsTimezoneUiModel
import com.garroto.ui.settings.userdetails.UserDetailsUiModels.UserDetailsUiModel
import com.garroto.utils.GetResourceString
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.clock.ClockTimeZone
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap

class UserDetailsViewModel(
    timeZone: ClockTimeZone,
    settingsApiService: SettingsApiService,
    sharedPreferences: SmallDataRepo,
    getResourceString: GetResourceString
) : ViewModel() {

    private val user: LiveDataApiRequest<ServiceUser> = settingsApiService.getMe()
    internal val timezones: LiveDataApiRequest<List<ServiceTimeZone>> = settingsApiService.getTimezones()
    private val currentAccount: LiveDataApiRequest<ServiceAccount> = settingsApiService.getAccountForId(sharedPreferences.account)

    private val initUserDetails = user ourMap {
        createUserDetailsUiModel(it, getResourceString)
    }
    // The user's own timezone wins; otherwise the account's timezone is used.
    private val initTimezone = user.ourSwitchMap { usr ->
        currentAccount.ourSwitchMap { account ->
            timezones.ourMap { list ->
                val selected = (usr.timezone ?: account.timezone)
                // first throws NoSuchElementException when no timezone in the list has the
                // selected id, which includes the case where both the user's and the account's
                // timezone are null.
                getTimezoneUiModel(list.first { it.id == selected })
            }
        }
    }
    /**
     * A mediator lets this stream be seeded from initTimezone while updateSelectedTimezone
     * overrides it later. A fresh emission from initTimezone would overwrite the user's pick
     * again.
     */
    private val selectedTimeZone = MediatorLiveData<UserDetailsTimezoneUiModel>().also {
        it.addSource(initTimezone) { value -> it.value = value }
    }

    private val timezoneDependencies = timezones ourSwitchMap { list ->
        val models = getTimeZoneModelList(list)
        selectedTimeZone.ourMap { selectedTimezone ->
            UserDetailsUiModels.TimezoneDependencies(
                models,
                selectedTimezone,
                models.indexOf(selectedTimezone)
            )
        }
    }
    private val startSave = MutableLiveData<UserDetailsUiModel>()
    /**
     * Each posted model starts a new update request, and switchMap stops listening to the previous
     * request.
     */
    private val saveChanges = startSave.ourSwitchMap {
        settingsApiService.updateUserDetails(
            ServiceSendUserDetailsUpdate(
                firstName = it.firstName,
                lastName = it.lastName,
                id = it.userId,
                address_1 = it.address1,
                address_2 = it.address2,
                city = it.city,
                county = it.county,
                email = it.email,
                timezone = it.timezoneId,
                postcode = it.postcode,
                phone = it.mobile,
                photo = it.photo
            )).ourMap { _ ->
            it.timezoneName?.let { timeZoneName ->
                timeZone.setTimeZoneFromAPI(timeZoneName)
            }
            UserDetailsUiModels.DetailsUpdateSuccess
        }
    }

    val show = UserDetailsLceCreator(
        initUserDetails,
        timezoneDependencies,
        saveChanges,
        startSave,
        settingsApiService.onError
    )

    /**
     * postValue hands the value to the main thread later, so it can be called from any thread. If
     * several values are posted before it runs, only the last is applied.
     */
    fun updateSelectedTimezone(selected: UserDetailsTimezoneUiModel) =
        selectedTimeZone.postValue(selected)

    fun saveUpdatedDetails(userDetails: UserDetailsUiModel) = startSave.postValue(userDetails)
}
