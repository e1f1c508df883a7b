/*
 * Routes app-wide UI events such as messages, navigation, account switches and forced logout. Each
 * event is written into showGlobalStateChange, and show combines it with two derived LiveData: the
 * API error watcher and the logout pipeline. Both are lazy map transformations, so their bodies
 * run only while they have an active observer. Writing logoutReason runs the logout side effects
 * and posts NavToLogin. An INVALID_API_KEY error from the shared error stream does the same. A
 * deep link that needs an account switch stays pending instead of being navigated to.
 */
package com.garroto.globalstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garroto.R
import com.garroto.SmallDataRepo
import com.garroto.analytics.CrashlyticsService
import com.garroto.globalstate.GlobalPayLoad.AdminPayLoads.ShowPage
import com.garroto.globalstate.GlobalPayLoad.LoginPayLoad
import com.garroto.globalstate.GlobalState.GlobalEvent.ChangeOfUserState
import com.garroto.globalstate.GlobalState.GlobalEvent.ShowMessage
import com.garroto.globalstate.GlobalState.GlobalEvent.ToggledBioMetrics
import com.garroto.globalstate.GlobalState.GlobalNavigationModel
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToAdmin
import com.garroto.globalstate.GlobalState.GlobalNavigationModel.NavToLogin
import com.garroto.services.ViewAs
import com.garroto.services.utils.GarroToResponseException
import com.garroto.services.utils.INVALID_API_KEY
import com.garroto.ui.biometrics.RotaBiometricManager
import com.garroto.ui.deeplinking.PendingDeepLink
import com.garroto.ui.filtering.FilterRepo
import com.garroto.utils.GetResourceString
import com.snakydesign.livedataextensions.distinct
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.map

class GlobalStatesViewModel(
        private val stringResource: GetResourceString,
        private val biometricsManager: RotaBiometricManager,
        private val smallDataRepo: SmallDataRepo,
        private val filterRepo: FilterRepo,
        private val globalStatesApiService: GlobalStatesApiService,
        private val analytics: GlobalStateAnalytics,
        private val crashlyticsService: CrashlyticsService,
        private val pendingDeepLink: PendingDeepLink

) : ViewModel() {

    /**
     * Null is a valid value meaning no message, and each write, even a repeated reason, drives
     * logoutAndReset.
     */
    private val logoutReason = MutableLiveData<String?>()

    /**
     * distinct drops consecutive equal errors so one error is not handled twice; other codes pass
     * through unchanged.
     */
    private val globalApiWatcher: LiveData<GarroToResponseException?> = globalStatesApiService.getGlobalErrorWatch().distinct().map {
        when (it.code) {
            // An unauthorised response means the stored API key is no longer valid
            INVALID_API_KEY -> {
                // For a stored key "abcdef12", getPartOfKey yields "abcd", so analytics receives
                // "abcd...".
                analytics.invalidAPIKey("${getPartOfKey(smallDataRepo.apiKey)}...")
                logout(stringResource.getStringFromResource(R.string.app_api_message_no_api_key))
                // Cleared after logout is requested so the invalid-key error leaves the shared
                // stream, while this map still emits it.
                globalStatesApiService.clearGlobalError()
            }


        }
        it
    }
    private val showGlobalStateChange = emptyLiveData<GlobalState>()

    /**
     * The emitted Unit is only a trigger, and the real work is the side effects below.
     */
    private val logoutAndReset:LiveData<Unit> = logoutReason.map {
        // Called before clearTokens, so the logout request's bearer header is read first.
        globalStatesApiService.logOut()
        // Turning view-as off makes getCustomHeaders send the real account again.
        ViewAs.isViewAsEnabled = false
        filterRepo.reset()
        globalStatesApiService.clearTokens()
        biometricsManager.reset()
        // The login screen receives the reason, which may be null.
        showGlobalStateChange.postValue(NavToLogin(LoginPayLoad(it)))
    }

    val show = GlobalStateMediator(showGlobalStateChange, globalApiWatcher,logoutAndReset)

    override fun onCleared() {
        super.onCleared()
        globalStatesApiService.clear()
    }

    fun showSuccessEvent(successMessage :String){
        showGlobalStateChange.value = ShowMessage(successMessage, true)
    }

    fun showErrorMessage(errorMessage :String){
        showGlobalStateChange.value = ShowMessage(errorMessage, false)
    }

    fun navigateToFeature(featureDescription:GlobalNavigationModel) {
       showGlobalStateChange.value = featureDescription
    }


    fun logout(reason: String? = null) {
        logoutReason.value = reason
    }


    private fun shouldChangeAccount(newAccount : Int?) :Boolean {

        val account = smallDataRepo.account
        // A null id counts as a change, but useDeepLink checks for null first, so there only a
        // differing id triggers a switch.
        return  newAccount == null || newAccount != account
    }

    fun changeAccount(id: Int, name : String? = null) {

        crashlyticsService.logAccountId(id)
        smallDataRepo.account = id
        name?.let {
            smallDataRepo.accountName = name
        }
        // The same ChangeOfUserState event is also sent by showAsViewASUser.
        showGlobalStateChange.value = ChangeOfUserState

    }

    fun toggleBioMetrics() {
        showGlobalStateChange.value = ToggledBioMetrics
    }

    // Only a short prefix of the key is reported to analytics
    private fun getPartOfKey(key: String): String {
        // Keys under five characters are returned whole, and longer ones keep their first four
        // characters, so "abcdef" becomes "abcd".
        if (key.length < 5) {
            return key
        } else {
            return key.substring(0, 4)
        }
    }

    /**
     * Null arguments leave the earlier ViewAs values in place, and only isViewAsEnabled is always
     * overwritten.
     */
    fun showAsViewASUser(isViewAsEnabled: Boolean, accountID: Int? = null, userID: Int? = null, userName: String? = null) {

        ViewAs.isViewAsEnabled = isViewAsEnabled
        accountID?.let {
            ViewAs.accountId = accountID
        }
        userID?.let {
            // Stored as a string because getCustomHeaders puts it straight into the View-As
            // header.
            ViewAs.userId = userID.toString()
        }

        userName?.let {
            ViewAs.userName = it
        }

        showGlobalStateChange.value = ChangeOfUserState

    }

    fun showBiometrics(): Boolean {
        // True only when the user has not yet been asked and biometrics are available.
        return !biometricsManager.askedAboutBiometric() && biometricsManager.areBiometricsAvailable()
    }


    fun useDeepLink(admin : Boolean): Boolean {

        // With no pending link nothing changes and false is returned.
        val deepLink = pendingDeepLink.getDeepLink() ?: return false

        // When the link targets another account, the account is switched and the link stays
        // stored, so a later call can navigate once the accounts match.
        if (deepLink.accountId != null && shouldChangeAccount(deepLink.accountId)){
            this.changeAccount(deepLink.accountId)
        } else {

            // Cleared before navigating so the same link is not replayed.
            pendingDeepLink.setDeepLink(null)

            if (admin){
                navigateToFeature(NavToAdmin(ShowPage(deepLink.adminLink)))
            } else if(!admin){
                navigateToFeature(deepLink.employeeNavigation)
            }
        }

        // Returns true both after navigating and after only switching the account.
        return true
    }
}
