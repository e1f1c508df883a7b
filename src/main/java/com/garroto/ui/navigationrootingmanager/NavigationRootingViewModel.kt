/*
 * Produces the UI models for the navigation root screen from two LiveData chains. The initial
 * chain waits for the current user, then for the settings and that user's unacknowledged shifts,
 * and then for the account. It then records the account name, crash-log ids, time zone and user
 * level, and emits Initialise. Calling checkShiftsNeedAck drives a second chain that fetches the
 * shifts again and emits ShiftsToAck. Both chains and the service's onError feed the show creator,
 * and onCleared clears the service.
 */
package com.garroto.ui.navigationrootingmanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.SmallDataRepo
import com.garroto.analytics.CrashlyticsService
import com.garroto.services.serviceapidatamodels.ServiceAccountTimeZoneExpanded
import com.garroto.services.serviceapidatamodels.ServiceShiftExpanded
import com.garroto.services.serviceapidatamodels.ServiceUserTimeZoneExpanded
import com.garroto.utils.UserLevelBasedFeatures
import com.garroto.utils.UserLevelDetail
import com.garroto.utils.UserLevelService
import com.garroto.utils.async.LiveDataApiRequest
import com.garroto.utils.clock.ClockTimeZone
import com.garroto.utils.extensions.android.ourMap
import com.garroto.utils.extensions.android.ourSwitchMap
import com.snakydesign.livedataextensions.map
import com.snakydesign.livedataextensions.switchMap

class NavigationRootingViewModel(
    private val clockTimeZone: ClockTimeZone,
    private val navigationRootingApiService: NavigationRootingApiServices,
    private val smallDataRepo: SmallDataRepo,
    private val crashlyticsService: CrashlyticsService,
    private val userLevelService: UserLevelService
) : ViewModel() {

    //we use this variable to reCheckShifts
    private val checkShifts = MutableLiveData<Boolean>()

    //this is used for both reCheckShifts and initialCall
    private val currentUser: LiveDataApiRequest<ServiceUserTimeZoneExpanded> =
        navigationRootingApiService.getCurrentUserAsync()

    /**
     * The account id is read from smallDataRepo once, when the view model is built.
     */
    private val currentAccount: LiveDataApiRequest<ServiceAccountTimeZoneExpanded> =
        navigationRootingApiService.getAccountExpandedAsync(smallDataRepo.account)

    /**
     * The nested switchMaps fix the order: the shift check needs user.id, and the block below
     * needs both user and account. The side effects in that block run again on each emission from
     * the account.
     */
    private val initialCall =
        currentUser.switchMap { user ->
            checkShifts(user.id).ourSwitchMap { nonAckShifts ->
                currentAccount.map { account ->
                    smallDataRepo.accountName = account.name

                    // The user and account ids are logged to Crashlytics on each pass.
                    crashlyticsService.logUserId(user.id)
                    crashlyticsService.logAccountId(smallDataRepo.account)

                    // prefer the user's time zone, fall back to the account's
                    user.timezone?.name?.let { clockTimeZone.setTimeZoneFromAPI(it) }
                        ?: clockTimeZone.setTimeZoneFromAPI(account.timezone?.name)

                    // This must happen before isFeatureAvailableToUser below, because that check
                    // reads the level set here. Missing location or feature lists become empty
                    // lists.
                    userLevelService.setUserLevel(
                        UserLevelDetail(
                            userLevel = account.level,
                            userPermission = account.permissions,
                            locationsManagedByUser = user.locationsManaged ?: emptyList(),
                            userFeatureFlags = user.garroToEmployeePro?.features ?: emptyList()
                        )
                    )

                    // accountName is read back from smallDataRepo, which was set from account.name
                    // above.
                    NavigationRootingUiModels.Initialise(
                        userName = user.firstName,
                        showAdminWebView = userLevelService.isFeatureAvailableToUser(UserLevelBasedFeatures.ADMIN_WEB_VIEW),
                        configMessage = smallDataRepo.configMessage,
                        accountName = smallDataRepo.accountName,
                        unacknowledgedShifts = nonAckShifts
                    )
                }
            }
        }


    /**
     * The Boolean value is ignored, so any assignment to checkShifts rebuilds this chain. The
     * chain reuses the cached user rather than fetching a new one.
     */
    private val reCheckShifts = checkShifts.switchMap {
        currentUser.switchMap { user ->
            checkShifts(user.id).ourMap { nonAckShifts ->
                NavigationRootingUiModels.ShiftsToAck(
                    nonAckShifts
                )
            }
        }
    }

    /**
     * Assigning the current value back makes currentUser dispatch again. This reruns initialCall
     * with new settings and shift requests, while currentAccount stays the request made at
     * construction.
     */
    fun reInitialize() {
        currentUser.value = currentUser.value
    }

    /**
     * If shift acknowledgement is disabled in settings, the result is always empty. For example,
     * three unacknowledged shifts with the flag false give an empty list, and with it true all
     * three come through.
     */
    private fun checkShifts(userId: Int): LiveData<List<ServiceShiftExpanded>> =
        navigationRootingApiService.getSettingsAsync().ourSwitchMap { settings ->
            navigationRootingApiService.getUnacknowledgedShiftsAsync(userId)
                .ourMap { shiftsToAcknowledge ->

                    ArrayList<ServiceShiftExpanded>().also { shiftsNeededAcknowledging ->
                        shiftsToAcknowledge.forEach {
                            if (settings.shiftAcknowledgementEnabled) shiftsNeededAcknowledging.add(
                                it
                            )
                        }
                    }
                }
        }

    /**
     * Only the trigger is set here; reCheckShifts does the fetching.
     */
    fun checkShiftsNeedAck() {
        checkShifts.value = true
    }

    /**
     * Properties initialise from top to bottom, so this must stay below initialCall and
     * reCheckShifts. Otherwise they would still be null when passed in.
     */
    val show: NavigationRootingLceCreator =
        NavigationRootingLceCreator(
            initialCall,
            reCheckShifts,
            navigationRootingApiService.onError
        )

    /**
     * The shared service's clear is called when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        navigationRootingApiService.clear()
    }
}
