/*
 * Drives the user-status screen. Each emission of the init live data starts a config request, and
 * its result becomes an offline, login or main state. Logout requests and service errors feed the
 * same combined view state exposed as show. It also turns incoming intents into deep links and
 * keeps them in the pending deep link store; these intents are either web app links or push
 * notification extras.
 */
package com.garroto.ui.mainuserstatusmanager

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garroto.SmallDataRepo
import com.garroto.globalstate.GlobalPayLoad
import com.garroto.ui.deeplinking.DeepLink
import com.garroto.ui.deeplinking.PendingDeepLink
import com.garroto.ui.deeplinking.createNavigation
import com.garroto.ui.deeplinking.getAccount
import com.garroto.ui.deeplinking.email.createDeepLinkFromUrl
import com.garroto.utils.extensions.android.ourMap
import com.snakydesign.livedataextensions.emptyLiveData
import com.snakydesign.livedataextensions.switchMap

class UserStatusManagerViewModel(
    internal val smallDataRepo: SmallDataRepo,
    private val userStatusManagerApiService: UserStatusManagerApiService,
    private val pendingDeepLink: PendingDeepLink
) : ViewModel() {


    val init = UserStatusManagerInitLiveData(smallDataRepo)
    private val logout: MutableLiveData<UserStateViewModels> = emptyLiveData()

    // Each init emission fetches the config, stores its message and maps it to a view state.
    private val mainState: LiveData<UserStateViewModels> = init.switchMap {
        userStatusManagerApiService.getConfigAsync().ourMap {
            smallDataRepo.configMessage = it.message
            buildMainActivityViewStateModel(it.offline)
        }
    }

    /**
     * The three sources simply overwrite each other, so the latest emission decides what is shown,
     * whatever order they are listed in.
     */
    val show = UserStatusManagerLCECreator(logout, mainState, userStatusManagerApiService.onError)

    /**
     * The offline flag is checked first: offline = true gives API_OFFLINE even for a logged-in
     * user. A null or false flag falls through to the login check, so ShowLogin only appears when
     * the service is not flagged offline.
     */
    internal fun buildMainActivityViewStateModel(apiServiceOffLine: Boolean?): UserStateViewModels = when {
        apiServiceOffLine == true -> UserStateViewModels.MainActivityStateModel(DisplayType.API_OFFLINE)
        !userStatusManagerApiService.isLoggedIn() -> UserStateViewModels.ShowLogin()
        else -> UserStateViewModels.MainActivityStateModel(DisplayType.MAIN)
    }

    override fun onCleared() {
        super.onCleared()
        userStatusManagerApiService.clear()
    }

    fun resetStatus() = init.reset()

    /**
     * postValue lets this be called off the main thread, and the ShowLogin state carries the
     * payload's reason into show.
     */
    fun logout(payLoad: GlobalPayLoad.LoginPayLoad) {
        logout.postValue(UserStateViewModels.ShowLogin(payLoad.reason))
    }

    fun updateBackgroundSystemTime(time: Long) {
        smallDataRepo.systemTimeAtBackground = time
    }

    fun handleIntent(intent: Intent?): DeepLink? {
        val deepLink: DeepLink? = when {
            intent?.action == Intent.ACTION_VIEW -> {
                val uri = intent?.data?.toString()
                // Only app links pointing at the web app become deep links.
                if (uri?.contains("https://app.shiftplanner.example/") == true) createDeepLinkFromUrl(uri)
                else null
            }
            // Push notifications carry the navigation id here, and a missing url or type extra
            // falls back to an empty string.
            intent?.getStringExtra("navigation_from_push_notification") != null -> {

                val navigationId = intent.getStringExtra("navigation_from_push_notification")!!
                val url = intent.getStringExtra("url_from_push_notification") ?: ""
                val pushType = intent.getStringExtra("type_from_push_notification") ?: ""

                DeepLink(
                    accountId = getAccount(navigationId),
                    employeeNavigation = createNavigation(pushType, url, navigationId),
                    adminLink = url
                )
            }
            else -> null
        }

        // Clear the intent's action so it is not handled again.
        intent?.action = null

        if (deepLink == null) return null

        // Save the deep link for later use
        pendingDeepLink.setDeepLink(deepLink)
        return deepLink
    }

    fun noDeepLink(): Boolean = pendingDeepLink.getDeepLink() == null
}
